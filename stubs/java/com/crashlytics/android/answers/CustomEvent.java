// Stand-in for Answers' custom event (Fabric): an event with the name the app gives it.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {

    public CustomEvent(String eventName) {
        super(eventName);
    }
}
