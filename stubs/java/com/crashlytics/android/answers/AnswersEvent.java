// Stand-in for the Answers event base of Fabric: an event name with its attributes, in the order
// they were put; Answers writes it to the log.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {

    private final String mName;
    final Map<String, String> mAttributes = new LinkedHashMap<>();

    AnswersEvent(String name) {
        mName = name;
    }

    public void putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    @Override
    public String toString() {
        return mName + " " + mAttributes;
    }
}
