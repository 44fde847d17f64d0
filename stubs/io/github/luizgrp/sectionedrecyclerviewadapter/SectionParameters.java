// Stand-in for the sectioned RecyclerView adapter library: the layout parameters of one section
// (item layout, optional header layout).
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionParameters {

    /**
     * Layout resource of each item row.
     */
    public int itemResourceId;
    /**
     * Layout resource of the header row; 0 when the section has no header.
     */
    public int headerResourceId;

    SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public boolean hasHeader() {
        return headerResourceId != 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public int itemResourceId;
        public int headerResourceId;

        /**
         * Sets the item layout.
         */
        public Builder itemResourceId(int itemLayout) {
            this.itemResourceId = itemLayout;
            return this;
        }

        /**
         * Sets the header layout.
         */
        public Builder headerResourceId(int headerLayout) {
            this.headerResourceId = headerLayout;
            return this;
        }

        /**
         * Builds the parameters.
         */
        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
