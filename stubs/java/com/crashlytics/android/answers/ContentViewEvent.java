// Stand-in for Answers' content view event (Fabric): a "contentView" event with the content name
// and type as attributes.
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent {

    public ContentViewEvent() {
        super("contentView");
    }

    public ContentViewEvent putContentName(String contentName) {
        mAttributes.put("contentName", contentName);
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        mAttributes.put("contentType", contentType);
        return this;
    }
}
