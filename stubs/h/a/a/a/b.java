// Stand-in for the sectioned RecyclerView adapter library: the layout parameters of one section
// (item layout, optional header layout).
package h.a.a.a;

public class b {

    /**
     * Layout resource of each item row.
     */
    public int itemResourceId;
    /**
     * Layout resource of the header row; 0 when the section has no header.
     */
    public int headerResourceId;

    b(b_2 builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public boolean hasHeader() {
        return headerResourceId != 0;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        public int itemResourceId;
        public int headerResourceId;

        /**
         * Sets the item layout.
         */
        public b_2 b(int itemLayout) {
            this.itemResourceId = itemLayout;
            return this;
        }

        /**
         * Sets the header layout.
         */
        public b_2 a(int headerLayout) {
            this.headerResourceId = headerLayout;
            return this;
        }

        /**
         * Builds the parameters.
         */
        public b a() {
            return new b(this);
        }
    }
}
