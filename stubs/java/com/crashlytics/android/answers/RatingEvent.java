// Stand-in for Answers' rating event (Fabric): a "rating" event.
package com.crashlytics.android.answers;

public class RatingEvent extends AnswersEvent {

    public RatingEvent() {
        super("rating");
    }
}
