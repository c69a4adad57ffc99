/*
 * Compares two five-hero teams from one pick map by counting combos inside each team and counters
 * across the teams, then turns those counts into win percentages. The three public getters share
 * one cache. When the map differs from the last one seen, calculateEverything rebuilds both teams'
 * per-hero relation lists and the comparison result into static fields, and each getter returns
 * its field. Relations are recorded on new HeroDraftTrainer objects at each recalculation.
 */
package com.ralrilor.android.utils;

import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroDraftTrainer;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.model.RelationDraftTrainer;
import com.ralrilor.android.model.TeamCompareResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TeamStatisticsUtils implements Serializable
{
    /**
     * Copy of the map the cached results were built from; null until the first calculation.
     */
    private static Map<Integer, HeroCp> lastTeamPick;

    private static List<HeroDraftTrainer> yourTeamHeroDraftTrainers = new ArrayList<>();
    private static List<HeroDraftTrainer> enemyTeamHeroDraftTrainers = new ArrayList<>();

    private static TeamCompareResult teamCompareResult;

    /**
     * Set as side effects of fillTeamCombos and fillTeamCounters, then read by calculateEverything
     * once both teams are done.
     */
    private static int yourTeamCombosCount;
    private static int enemyTeamCombosCount;

    private static int yourTeamCountersCount;
    private static int enemyTeamCountersCount;

    public static TeamCompareResult getTeamCompareResult(Map<Integer, HeroCp> teamPick) {

        // The check uses Map.equals, so an equal pick held in a different map reuses the cached
        // result.
        if (lastTeamPick == null || ! lastTeamPick.equals(teamPick)) {
            calculateEverything(teamPick);
        }

        return teamCompareResult;
    }

    public static List<HeroDraftTrainer> getYourTeamHeroDraftTrainers(Map<Integer, HeroCp> teamPick) {

        if (lastTeamPick == null || ! lastTeamPick.equals(teamPick)) {
            calculateEverything(teamPick);
        }
        
        return yourTeamHeroDraftTrainers;
    }

    public static List<HeroDraftTrainer> getEnemyTeamHeroDraftTrainers(Map<Integer, HeroCp> teamPick) {

        if (lastTeamPick == null || ! lastTeamPick.equals(teamPick)) {
            calculateEverything(teamPick);
        }

        return enemyTeamHeroDraftTrainers;
    }

    private static void calculateEverything(Map<Integer, HeroCp> teamPick) {
        // Both calls must finish before the formula below, because each one sets its own side's
        // combo and counter counts.
        yourTeamHeroDraftTrainers = calculateHeroDraftTrainers(teamPick, true);
        enemyTeamHeroDraftTrainers = calculateHeroDraftTrainers(teamPick, false);

        // Each point of counter difference moves the result by 3.5 and each point of combo
        // difference by 1.5 around 50; counters 2 to 0 and combos 1 to 0 give 50 + 7 + 1.5 = 58.5,
        // which rounds to 59 and leaves 41 for the enemy.
        int yourTeamWinProbabilityPercents = (int) Math.round(35 * (yourTeamCountersCount - enemyTeamCountersCount) / 10.0
                + 50
                + 3 * (yourTeamCombosCount - enemyTeamCombosCount) / 2.0);

        // With these caps each team always gets at least 5.
        if (yourTeamWinProbabilityPercents > 95) {
            yourTeamWinProbabilityPercents = 95;
        } else if (yourTeamWinProbabilityPercents < 5) {
            yourTeamWinProbabilityPercents = 5;
        }

        int enemyTeamWinProbabilityPercents = 100 - yourTeamWinProbabilityPercents;

        teamCompareResult = new TeamCompareResult(yourTeamCombosCount, enemyTeamCombosCount,
                yourTeamCountersCount, enemyTeamCountersCount,
                yourTeamWinProbabilityPercents, enemyTeamWinProbabilityPercents);

        // Stored as a copy, so a later change to the caller's map is seen as a different pick.
        lastTeamPick = new HashMap<>(teamPick);
    }


    private static List<HeroDraftTrainer> calculateHeroDraftTrainers(Map<Integer, HeroCp> teamPick, boolean isYourTeam)
    {
        // Fill heroCp data and retrieve combos stats for yourTeam
        HeroDraftTrainer[] yourTeam = getTeamHeroDraftTrainerArray(teamPick, isYourTeam);
        fillTeamCombos(yourTeam, isYourTeam);

        // Fill heroCp data and retrieve counters stats for yourTeam
        HeroDraftTrainer[] enemyTeam = getTeamHeroDraftTrainerArray(teamPick, !isYourTeam);
        // Only the first array receives relations and counts; the other side's new objects are
        // only read and then dropped.
        fillTeamCounters(yourTeam, enemyTeam, isYourTeam);

        // The fixed-size list is backed by the array and keeps null entries for empty slots.
        return Arrays.asList(yourTeam);
    }

    private static HeroDraftTrainer[] getTeamHeroDraftTrainerArray(Map<Integer, HeroCp> teamPick, boolean isYourTeam) {

        final int NUMBER_OF_HEROES_IN_TEAM = 5;
        HeroDraftTrainer[] team = new HeroDraftTrainer[NUMBER_OF_HEROES_IN_TEAM];

        // Player slots 1 to 5 are your team and 6 to 10 the enemy's; enemy slot 8, for example,
        // lands at array index 2.
        final int firstTeamPlayerIndex = isYourTeam ? 1 : 6;
        final int lastTeamPlayerIndex = isYourTeam ? 5 : 10;

        for (int playerIndex = firstTeamPlayerIndex; playerIndex <= lastTeamPlayerIndex; playerIndex ++) {
            // An unpicked slot stays null in the array, and every loop below skips null entries.
            if (teamPick.get(playerIndex) != null) {
                team[playerIndex - firstTeamPlayerIndex] = new HeroDraftTrainer(teamPick.get(playerIndex));
            }
        }

        return team;
    }

    /**
     * For every ordered pair of different heroes, the first hero gets COMBO at the second hero's
     * index when its alias appears in the second hero's friends list.
     */
    private static void fillTeamCombos(HeroDraftTrainer[] team, boolean isYourTeam) {
        // Get stats about Combos

        final int NUMBER_OF_HEROES_IN_TEAM = 5;
        int teamCombosCount = 0;

        for (int firstIndex = 0; firstIndex < NUMBER_OF_HEROES_IN_TEAM; firstIndex++) {
            HeroDraftTrainer firstHeroDraftTrainer = team[firstIndex];
            if (firstHeroDraftTrainer != null) {
                String firstHeroDraftTrainerAlias = firstHeroDraftTrainer.heroCp.getAlias();

                for (int secondIndex = 0; secondIndex < NUMBER_OF_HEROES_IN_TEAM; secondIndex++) {
                    HeroDraftTrainer secondHeroDraftTrainer = team[secondIndex];

                    // Set Relation to Itself
                    if (firstIndex == secondIndex) {
                        // A hero's own slot is marked ITSELF whenever that hero exists, whatever
                        // its friends list holds.
                        firstHeroDraftTrainer.yourTeamRelations.set(secondIndex,
                                RelationDraftTrainer.ITSELF);

                    } else if (secondHeroDraftTrainer != null) {
                        // Enlist Combos
                        for (HeroTextTuple firstHeroFriend : secondHeroDraftTrainer.heroCp.getFriends()) {
                            if (firstHeroDraftTrainerAlias.equals(firstHeroFriend.getAlias())) {

                                firstHeroDraftTrainer.yourTeamRelations.set(secondIndex,
                                        RelationDraftTrainer.COMBO);
                                // A pair listed as friends in both directions adds 2 here, one for
                                // each direction.
                                teamCombosCount ++;
                            }
                        }
                    }
                }
            }
        }

        // The integer division drops a lone mark: a friendship listed from one side only adds 1,
        // which becomes 0.
        if (isYourTeam) {
            // Every combo is counted from both heroes, so divide by 2
            yourTeamCombosCount = teamCombosCount / 2;
        } else {
            // Every combo is counted from both heroes, so divide by 2
            enemyTeamCombosCount = teamCombosCount / 2;
        }
    }

    /**
     * Pairs each hero of the first array with each hero of the second, setting VICTIM when the
     * alias is in the other hero's victims list and COUNTER when it is in that hero's enemies
     * list; only COUNTER adds to the count.
     */
    private static void fillTeamCounters(HeroDraftTrainer[] yourTeam,
                                       HeroDraftTrainer[] enemyTeam,
                                       boolean isYourTeam) {
        // Get stats about Counters

        final int NUMBER_OF_HEROES_IN_TEAM = 5;
        int teamCountersCount = 0;

        for (int firstIndex = 0; firstIndex < NUMBER_OF_HEROES_IN_TEAM; firstIndex++) {
            HeroDraftTrainer firstHeroDraftTrainer = yourTeam[firstIndex];

            if (firstHeroDraftTrainer != null) {
                String firstHeroDraftTrainerAlias = firstHeroDraftTrainer.heroCp.getAlias();

                for (int secondIndex = 0; secondIndex < NUMBER_OF_HEROES_IN_TEAM; secondIndex++) {
                    HeroDraftTrainer secondHeroDraftTrainer = enemyTeam[secondIndex];

                    if (secondHeroDraftTrainer != null) {
                        for (HeroTextTuple firstHeroVictim : secondHeroDraftTrainer.heroCp.getVictims()) {
                            if (firstHeroDraftTrainerAlias.equals(firstHeroVictim.getAlias())) {
                                firstHeroDraftTrainer.enemyTeamRelations.set(secondIndex,
                                        RelationDraftTrainer.VICTIM);
                            }
                        }

                        // Checked after the victims, so an alias present in both lists ends up as
                        // COUNTER.
                        for (HeroTextTuple firstHeroEnemy : secondHeroDraftTrainer.heroCp.getEnemies()) {

                            if (firstHeroDraftTrainerAlias.equals(firstHeroEnemy.getAlias())) {

                                firstHeroDraftTrainer.enemyTeamRelations.set(secondIndex,
                                        RelationDraftTrainer.COUNTER);
                                // Repeated entries of the same alias in one enemies list each add
                                // 1.
                                teamCountersCount ++;
                            }
                        }
                    }
                }
            }
        }

        // With isYourTeam false the caller passed the enemy heroes first, so the count stored here
        // belongs to the enemy side.
        if (isYourTeam) {
            yourTeamCountersCount = teamCountersCount;
        } else {
            enemyTeamCountersCount = teamCountersCount;
        }
    }
}
