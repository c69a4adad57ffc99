/*
 * Opens the heropedia screen for Sven, as parsed from the hero, ability and talent assets, and
 * walks it as a user would. It reads the stats at levels 1 and 25, starts the avatar video, taps
 * each of the nine actions and checks the screen each tap starts or the dialog it shows. The
 * knowledge points each action awards are followed through the toasts and finally read back
 * through HeroKnowledgeController. The counter-picker data is put in the database before the
 * screen opens.
 */
package com.ralrilor.android.activities;

import android.content.*;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.dotahero.builder.R;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.controllers.*;
import com.ralrilor.android.fragments.dialogs.*;
import com.ralrilor.android.model.*;
import com.ralrilor.android.parsers.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import static com.ralrilor.android.fragments.HeroSelectionPagerFragmentTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Heropedia of a hero: stats, level bar, roles, avatar video, the nine actions, knowledge points. */
@RunWith(RobolectricTestRunner.class)
public class HeropediaActivityTest {

    /**
     * Runs both before and after each test, so the close also covers a helper left open by an
     * earlier test class in the same process.
     */
    @Before @After
    public void freshDatabase() {   // the helper is a static singleton: start and leave with none open
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** A hero as the app's parsers read it from the assets. */
    public static Hero hero(String alias) {
        Context c = RuntimeEnvironment.getApplication();
        // Builds the full parser chain on each call, so the hero comes with its abilities and
        // talents as the app reads them. An unknown alias fails the test with the alias as the
        // message.
        for (Hero h : new HeroJsonParser(c, "json/heroes.json", "json/heroes-en.json",
                new AbilityJsonParser(c, "json/abilities.json", "json/abilities-en.json"),
                new TalentsJsonParser(c, "json/talents.json", "json/talents-en.json")).parse()) {
            if (h.alias.equals(alias)) return h;
        }
        throw new AssertionError(alias);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void statsLevelBarRolesVideoNineActionsAndKnowledgePoints() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // the counter-picker data the hub stores at launch
        new HeroCpController(app, new HeroCpJsonParser(app), "en.json").forwardCounterPickerDataFromJsonToDb();
        // The test does not rely on the forward call having finished when it returns: it waits
        // until twelve counter-picker entries can be read back before opening the screen.
        waitFor(() -> new HeroCpController(app, new HeroCpJsonParser(app), "en.json").getAllHeroCps().size() == 12);

        HeropediaActivity activity = Robolectric.buildActivity(HeropediaActivity.class,
                HeropediaActivity.getStartingIntent(app, hero("sven"), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The first visit to a hero awards points on its own, before any action is tapped.
        assertEquals("+10 knowledge points", ShadowToast.getTextOfLatestToast());   // first visit

        // level 1: 22 str (+3.2 a level), damage 41-43 + 22, health 200 + 22*18*1.25
        assertEquals("Sven", text(root, R.id.hero_build_name));
        assertEquals("22 + 3.2", text(root, R.id.strength));
        assertEquals("64", text(root, R.id.damage));
        assertEquals("695", text(root, R.id.tv_health));
        ((SeekBar) root.findViewById(R.id.sb_level)).setProgress(24);
        assertEquals("Level 25", text(root, R.id.tv_level_label));
        // 3.2 × 24 = 76.8, truncated to 76, so 22 + 76 = 98.
        assertEquals("98", text(root, R.id.strength));   // 22 + int(3.2*24)
        // Damage is the mean of 41 and 43, which is 42, plus strength: 42 + 98 = 140, just as 42 +
        // 22 = 64 at level 1.
        assertEquals("140", text(root, R.id.damage));
        // Health follows the new strength: 200 + 98 × 18 × 1.25 = 200 + 2205 = 2405.
        assertEquals("2405", text(root, R.id.tv_health));
        assertEquals(5, ((ViewGroup) root.findViewById(R.id.hero_roles_container)).getChildCount());

        // the looping avatar video starts once its surface is there
        final List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the screen creates is collected, and every data source gets a 1000 ms
        // duration with no preparation delay, so preparation can complete in the shadow.
        ShadowMediaPlayer.setCreateListener((player, shadowPlayer) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((TextureView) root.findViewById(R.id.hero_avatar_video)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // The surface listener is called by hand with a new SurfaceTexture. Idling then lets the
        // player's preparation and start run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(0).isLooping() && players.get(0).isPlaying());

        ShadowActivity shadow = shadowOf(activity);
        root.findViewById(R.id.biography).performClick();
        assertEquals("+10 knowledge points", ShadowToast.getTextOfLatestToast());
        // The count before the repeat tap is kept because the latest toast text alone would still
        // read +10 from the first tap.
        int toasts = ShadowToast.shownToastCount();
        root.findViewById(R.id.biography).performClick();
        assertEquals("a second use awards nothing", toasts, ShadowToast.shownToastCount());

        root.findViewById(R.id.compare).performClick();
        Intent compare = shadow.getNextStartedActivity();
        assertEquals(CompareRequestActivity.class.getName(), compare.getComponent().getClassName());
        // The compared hero travels as a serializable extra under the key hero.
        assertEquals("sven", ((Hero) compare.getSerializableExtra("hero")).alias);

        root.findViewById(R.id.add_build).performClick();
        assertEquals("+20 knowledge points", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
        assertEquals(HeroBuildEditActivity.class.getName(), add.intent.getComponent().getClassName());
        // Add build starts the edit screen for a result with request code 100, seeded with a build
        // for the same hero.
        assertEquals(100, add.requestCode);
        assertEquals("sven", ((HeroBuild) add.intent.getSerializableExtra("heroBuild")).getHeroAlias());

        root.findViewById(R.id.start_draft).performClick();
        Intent draft = shadow.getNextStartedActivity();
        assertEquals(DraftActivity.class.getName(), draft.getComponent().getClassName());
        assertEquals("sven", draft.getStringExtra("heroAlias"));

        root.findViewById(R.id.recommended_build).performClick();
        Intent recommended = shadow.getNextStartedActivity();
        assertEquals(HeroBuildViewActivity.class.getName(), recommended.getComponent().getClassName());
        assertEquals("sven", ((HeroBuild) recommended.getSerializableExtra("heroBuild")).getHeroAlias());

        root.findViewById(R.id.my_builds).performClick();
        Intent builds = shadow.getNextStartedActivity();
        assertEquals(BuildsActivity.class.getName(), builds.getComponent().getClassName());
        // The builds screen is given the hero's display name, not its alias.
        assertEquals("Sven", builds.getStringExtra("heroName"));

        // Skills brings the total to 100 points, level 1: the level dialog instead of a toast
        root.findViewById(R.id.skills).performClick();
        root.findViewById(R.id.hero_talents).performClick();
        root.findViewById(R.id.counter_picker).performClick();
        // The three dialog taps, together with the level dialog that Skills brings up, are
        // committed asynchronously and only appear among the fragments after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown.add(f.getClass());
        // containsAll ignores any other fragments the activity holds. The list's text serves as
        // the failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(HeroBioDialog.class, UserLevelDialog.class,
                HeropediaSkillsDialog.class, TalentTreeTooltipDialog.class, CounterPickerHeroDescDialog.class)));
        HeroKnowledge k = new HeroKnowledgeController(app).getHeroKnowledge("sven");
        // The flags are read back through the controller, so each tap must have been recorded, not
        // only toasted. Six of the actions are checked this way.
        assertTrue(k.isBiography() && k.isCompare() && k.isAddBuild() && k.isStartDraft() && k.isRecommended() && k.isSkills());
    }
}
