/*
 * Builds small drafts of HeroCp objects and links them through their friend, enemy and victim
 * sets. It checks the combo and counter counts, win rates and per-hero relation lists that
 * TeamStatisticsUtils computes. In the pick map, keys 1–5 are your team and 6–10 the enemy. The
 * tests trace how the win rate is rounded and held between 5 and 95, and show that changes to the
 * same map are picked up on the next call.
 */
package com.ralrilor.android.utils;

import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroDraftTrainer;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.model.TeamCompareResult;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import static com.ralrilor.android.model.RelationDraftTrainer.*;
import static org.junit.Assert.*;

/** Counters, combos and win rates of a draft (DraftFragment, draft trainer). */
public class TeamStatisticsUtilsTest {

    private static HeroCp hero(String alias) {
        return new HeroCp(alias, "en");
    }

    private static void add(Set<HeroTextTuple> set, HeroCp... heroes) {
        // Only the alias is stored; the text is left empty.
        for (HeroCp h : heroes) set.add(new HeroTextTuple(h.getAlias(), ""));
    }

    @Test
    public void countsCountersAndCombosOfBothTeams() {
        HeroCp a = hero("a"), b = hero("b"), x = hero("x"), c = hero("c"), d = hero("d");
        // a–b and b–x are each listed on both sides, yet they count as two combos, so each pair
        // counts once.
        add(a.getFriends(), b); add(b.getFriends(), a, x); add(x.getFriends(), b); // two combos
        add(c.getFriends(), d); add(d.getFriends(), c);                           // one combo
        // A hero in X's enemy set counters X, so c's two entries plus d's one give your team 3
        // counters; b as a victim of c adds nothing.
        add(c.getEnemies(), a, b); add(c.getVictims(), b); add(d.getEnemies(), a); // a and b counter c, a counters d
        add(a.getEnemies(), c);                                                   // c counters a
        HashMap<Integer, HeroCp> pick = new HashMap<>();
        pick.put(1, a); pick.put(2, b); pick.put(3, x); pick.put(6, c); pick.put(7, d);

        TeamCompareResult r = TeamStatisticsUtils.getTeamCompareResult(pick);
        assertEquals(2, r.getYourTeamCombosCount());
        assertEquals(1, r.getEnemyTeamCombosCount());
        assertEquals(3, r.getYourTeamCountersCount());
        assertEquals(1, r.getEnemyTeamCountersCount());
        // The counter difference is 3 − 1 = 2 and the combo difference is 2 − 1 = 1, giving 58.5,
        // which rounds up to 59; the enemy gets the remaining 41.
        assertEquals(59, r.getYourTeamWinRate()); // 35*2/10 + 50 + 3*1/2 = 58.5
        assertEquals(41, r.getEnemyTeamWinRate());

        // Index 1 is b: it forms combos with a and x, its own slot is ITSELF, and the two unused
        // slots are NEUTRAL.
        HeroDraftTrainer tb = TeamStatisticsUtils.getYourTeamHeroDraftTrainers(pick).get(1);
        assertEquals(Arrays.asList(COMBO, ITSELF, COMBO, NEUTRAL, NEUTRAL), tb.yourTeamRelations);
        assertEquals(Arrays.asList(COUNTER, NEUTRAL, NEUTRAL, NEUTRAL, NEUTRAL), tb.enemyTeamRelations); // counter wins over victim
        assertEquals(Arrays.asList(COUNTER, NEUTRAL, NEUTRAL, NEUTRAL, NEUTRAL),
                TeamStatisticsUtils.getEnemyTeamHeroDraftTrainers(pick).get(0).enemyTeamRelations);
    }

    @Test
    public void recomputesAfterInPlaceChangeAndCapsAt95() {
        HeroCp[] yours = new HeroCp[5], enemies = new HeroCp[5];
        for (int i = 0; i < 5; i++) { yours[i] = hero("y" + i); enemies[i] = hero("e" + i); }
        for (HeroCp e : enemies) add(e.getEnemies(), yours);
        HashMap<Integer, HeroCp> pick = new HashMap<>();
        pick.put(1, yours[0]); pick.put(6, enemies[0]);
        // One counter of y0 over e0 gives 50 + 3.5 = 53.5, which rounds to 54.
        assertEquals(54, TeamStatisticsUtils.getTeamCompareResult(pick).getYourTeamWinRate()); // 53.5

        for (int i = 1; i < 5; i++) { pick.put(1 + i, yours[i]); pick.put(6 + i, enemies[i]); } // as DraftFragment does
        TeamCompareResult r = TeamStatisticsUtils.getTeamCompareResult(pick);
        assertEquals(25, r.getYourTeamCountersCount());
        // 25 counters would give 50 + 87.5 = 137.5, held at 95, which leaves the enemy 5.
        assertEquals(95, r.getYourTeamWinRate());
        assertEquals(5, r.getEnemyTeamWinRate());
    }

    @Test
    public void capsAt5WhenTheEnemyCountersEveryone() {
        HeroCp[] yours = new HeroCp[5], enemies = new HeroCp[5];
        HashMap<Integer, HeroCp> pick = new HashMap<>();
        for (int i = 0; i < 5; i++) { yours[i] = hero("w" + i); enemies[i] = hero("k" + i); pick.put(1 + i, yours[i]); pick.put(6 + i, enemies[i]); }
        for (HeroCp y : yours) add(y.getEnemies(), enemies);
        TeamCompareResult r = TeamStatisticsUtils.getTeamCompareResult(pick);
        assertEquals(25, r.getEnemyTeamCountersCount());
        // The lower bound mirrors the upper one: the rate is held at 5 and the enemy gets 95.
        assertEquals(5, r.getYourTeamWinRate());                  // 50 - 35*25/10 gave -37
        assertEquals(95, r.getEnemyTeamWinRate());
    }
}
