/*
 * Scores how much of the app a user has explored. calculate reads every HeroKnowledge record from
 * the controller given at construction, adds points for each record and for each of its set flags,
 * and wraps the total in a UserKnowledge.
 */
package com.ralrilor.android.core;

import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.model.HeroKnowledge;
import com.ralrilor.android.model.UserKnowledge;

import java.util.List;

public class UserKnowledgeEngine {
    private final HeroKnowledgeController mHeroKnowledgeController;

    public UserKnowledgeEngine(HeroKnowledgeController heroKnowledgeController) {
        mHeroKnowledgeController = heroKnowledgeController;
    }

    public UserKnowledge calculate() {
        int knowledgePoints = 0;

        List<HeroKnowledge> heroKnowledges = mHeroKnowledgeController.getHeroKnowledges();
        for (HeroKnowledge heroKnowledge : heroKnowledges) {
            // Every record scores 10 just for being listed. Skills, compare and biography add 10
            // each and the last three flags add 20 each, so one record scores 10 to 100; for
            // example, skills plus recommended gives 10+10+20 = 40. An empty list gives 0.
            knowledgePoints += 10;
            if (heroKnowledge.isSkills()) {
                knowledgePoints += 10;
            }
            if (heroKnowledge.isCompare()) {
                knowledgePoints += 10;
            }
            if (heroKnowledge.isBiography()) {
                knowledgePoints += 10;
            }
            if (heroKnowledge.isRecommended()) {
                knowledgePoints += 20;
            }
            if (heroKnowledge.isStartDraft()) {
                knowledgePoints += 20;
            }
            if (heroKnowledge.isAddBuild()) {
                knowledgePoints += 20;
            }
        }

        return new UserKnowledge(knowledgePoints);
    }
}
