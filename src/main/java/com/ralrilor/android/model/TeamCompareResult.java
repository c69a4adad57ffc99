/*
 * Immutable result of comparing two teams: counts of combos and counters and a win rate for each
 * side, exposed only through getters. Win rates are stored as ints, so any fractional rate must be
 * rounded before construction.
 */
package com.ralrilor.android.model;

public class TeamCompareResult {

    private final int yourTeamCombosCount;
    private final int enemyTeamCombosCount;
    private final int yourTeamCountersCount;
    private final int enemyTeamCountersCount;
    private final int yourTeamWinRate;
    private final int enemyTeamWinRate;

    /**
     * Arguments alternate your team then enemy team for each measure, all as plain ints. Swapping
     * two neighbouring arguments still compiles and silently mixes up the sides.
     */
    public TeamCompareResult(int yourTeamCombosCount, int enemyTeamCombosCount, int yourTeamCountersCount, int enemyTeamCountersCount, int yourTeamWinRate, int enemyTeamWinRate) {
        this.yourTeamCombosCount = yourTeamCombosCount;
        this.enemyTeamCombosCount = enemyTeamCombosCount;
        this.yourTeamCountersCount = yourTeamCountersCount;
        this.enemyTeamCountersCount = enemyTeamCountersCount;
        this.yourTeamWinRate = yourTeamWinRate;
        this.enemyTeamWinRate = enemyTeamWinRate;
    }

    public int getYourTeamCombosCount() {
        return yourTeamCombosCount;
    }

    public int getEnemyTeamCombosCount() {
        return enemyTeamCombosCount;
    }

    public int getYourTeamCountersCount() {
        return yourTeamCountersCount;
    }

    public int getEnemyTeamCountersCount() {
        return enemyTeamCountersCount;
    }

    public int getYourTeamWinRate() {
        return yourTeamWinRate;
    }

    public int getEnemyTeamWinRate() {
        return enemyTeamWinRate;
    }
}
