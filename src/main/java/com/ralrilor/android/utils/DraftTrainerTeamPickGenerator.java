/*
 * Generates a random hero draft for two teams, keyed by pick slot, for the draft trainer. The
 * whole draft is rebuilt until TeamStatisticsUtils reports different win rates for the two sides.
 * A draft never holds two heroes with the same alias. State lives in static fields shared by the
 * helper methods, and each attempt gets fresh collections. The hero list is stored only on the
 * first call, so lists passed to later calls are ignored.
 */
package com.ralrilor.android.utils;

import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.TeamCompareResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public abstract class DraftTrainerTeamPickGenerator {

    private static final Random RANDOM = new Random();

    private static Set<String> aliasesOfPickedHeroes;
    private static Map<Integer, HeroCp> teamPick;
    private static List<HeroCp> allHeroesCp;
    private static int teamSize;

    public static Map<Integer, HeroCp> generateTeamPick(int teamSize, List<HeroCp> allHeroesCp) {
        initializeInput(allHeroesCp, teamSize);

        // A draft whose two win rates compare exactly equal is thrown away and drawn again; the
        // loop only ends on unequal rates.
        boolean areTeamsEqual;
        do {
            initializeCollections();
            fillTeamPick();
            areTeamsEqual = checkIfTeamsAreEqual();
        } while (areTeamsEqual);

        return teamPick;
    }

    private static void initializeInput(List<HeroCp> allHeroesCp, int teamSize) {
        // Only the first non-null list is kept; teamSize, unlike the list, is overwritten on every
        // call.
        if (DraftTrainerTeamPickGenerator.allHeroesCp == null) {
            DraftTrainerTeamPickGenerator.allHeroesCp = allHeroesCp;
        }

        DraftTrainerTeamPickGenerator.teamSize = teamSize;
    }

    private static void initializeCollections() {
        teamPick = new HashMap<>();
        aliasesOfPickedHeroes = new HashSet<>();
    }

    private static boolean checkIfTeamsAreEqual() {
        TeamCompareResult teamCompareResult = TeamStatisticsUtils.getTeamCompareResult(teamPick);
        return teamCompareResult.getYourTeamWinRate() == teamCompareResult.getEnemyTeamWinRate();
    }

    private static void fillTeamPick() {
        for (int teamSlot = 1; teamSlot <= teamSize; teamSlot++) {
            addHeroToTeam(teamSlot, true);
            addHeroToTeam(teamSlot, false);
        }
    }

    private static void addHeroToTeam(int teamSlot, boolean isYourTeam) {
        // Your team fills keys 1..teamSize and the enemy fills 6..5+teamSize; for example,
        // teamSize 5 gives keys 1-5 and 6-10.
        int slotOffset = isYourTeam ? 0 : 5;
        int pickOrder = teamSlot + slotOffset;
        addRandomHero(pickOrder);
    }

    private static void addRandomHero(int pickOrder) {
        boolean isHeroAdded = false;
        // Rejection sampling: draws repeat until an unused alias comes up, so the list must hold
        // at least 2 × teamSize distinct aliases for this loop to end.
        do {
            int heroCpIndex = RANDOM.nextInt(allHeroesCp.size());
            HeroCp heroCp = allHeroesCp.get(heroCpIndex);
            if (!aliasesOfPickedHeroes.contains(heroCp.getAlias())) {
                isHeroAdded = true;
                teamPick.put(pickOrder, heroCp);
                aliasesOfPickedHeroes.add(heroCp.getAlias());
            }
        } while (!isHeroAdded);
    }

}
