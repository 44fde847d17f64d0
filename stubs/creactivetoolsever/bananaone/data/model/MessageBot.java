// Stand-in for the message-center SDK's message model: a plain Parcelable, Gson-serialisable data
// holder.
package creactivetoolsever.bananaone.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBot implements Parcelable {

    public String title;
    public String content;
    public String icon;
    public String btnText;
    public int htmlFlag;
    public boolean marked;
    public String timeShow;
    public String actionIntent;
    public String actionType;

    public MessageBot() {
    }

    protected MessageBot(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<MessageBot> CREATOR = new Creator<MessageBot>() {
        @Override
        public MessageBot createFromParcel(Parcel in) {
            return new MessageBot(in);
        }

        @Override
        public MessageBot[] newArray(int size) {
            return new MessageBot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(icon);
        dest.writeString(btnText);
        dest.writeInt(htmlFlag);
        dest.writeInt(marked ? 1 : 0);
        dest.writeString(timeShow);
        dest.writeString(actionIntent);
        dest.writeString(actionType);
    }

    public void readFromParcel(Parcel in) {
        title = in.readString();
        content = in.readString();
        icon = in.readString();
        btnText = in.readString();
        htmlFlag = in.readInt();
        marked = in.readInt() != 0;
        timeShow = in.readString();
        actionIntent = in.readString();
        actionType = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getHtmlFlag() {
        return htmlFlag;
    }

    public void setHtmlFlag(int htmlFlag) {
        this.htmlFlag = htmlFlag;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public String getActionIntent() {
        return actionIntent;
    }

    public void setActionIntent(String actionIntent) {
        this.actionIntent = actionIntent;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
