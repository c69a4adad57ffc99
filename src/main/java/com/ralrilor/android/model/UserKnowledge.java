/*
 * Turns a total of knowledge points into a level and the points still needed for the next level,
 * computed once in the constructor.
 */
package com.ralrilor.android.model;

import java.io.Serializable;

public class UserKnowledge implements Serializable {

    private final int totalKnowledgePoints;
    private final int userLevel;
    private final int pointsToNextLevel;

    public UserKnowledge(int totalKnowledgePoints) {
        this.totalKnowledgePoints = totalKnowledgePoints;
        int newLevel = 0;
        int pointsNeededForNextLvl = 100;
        int tempPoints = totalKnowledgePoints;
        // Each level costs 50 more than the one before: 100, 150, 200 and so on. For 260 points,
        // 100 and then 150 are spent, giving level 2 with 10 left over and 190 to go. Zero or
        // negative totals give level 0.
        while (tempPoints >= pointsNeededForNextLvl) {
            newLevel++;
            tempPoints -= pointsNeededForNextLvl;
            pointsNeededForNextLvl += 50;
        }
        this.userLevel = newLevel;
        this.pointsToNextLevel = pointsNeededForNextLvl - tempPoints;
    }

    public int getTotalKnowledgePoints() {
        return totalKnowledgePoints;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getPointsToNextLevel() {
        return pointsToNextLevel;
    }
}
