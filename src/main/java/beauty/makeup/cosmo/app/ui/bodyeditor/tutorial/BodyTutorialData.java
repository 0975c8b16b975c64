/*
 * Static tutorial data for the body editor: a fixed list of seven steps and a separate mutable
 * list field.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial;

import beauty.makeup.cosmo.app.R;

import bodyedit.tutorial.BodyEditTutorialInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BodyTutorialData {
    /**
     * Seven steps in this order: forward, bloat, restore, waist, hip, height, width. Each entry
     * pairs its id string with a raw resource, a drawable and two string resources from R, so
     * adding a step needs all four resources.
     */
    @NotNull()
    public static final List<BodyEditTutorialInfo> defaultSteps = CollectionsKt.listOf(new BodyEditTutorialInfo[]{
            new BodyEditTutorialInfo("forward", R.raw.body_tutorial_forward, R.drawable.ic_forward, R.string.forward,
                    R.string.body_tutorial_forward),
            new BodyEditTutorialInfo("bloat", R.raw.body_tutorial_bloat, R.drawable.ic_bloat, R.string.bloat,
                    R.string.body_tutorial_bloat),
            new BodyEditTutorialInfo("restore", R.raw.body_tutorial_restore, R.drawable.ic_restored, R.string.restore,
                    R.string.body_tutorial_restore),
            new BodyEditTutorialInfo("waist", R.raw.body_tutorial_waist, R.drawable.ic_waist, R.string.waist,
                    R.string.body_tutorial_waist),
            new BodyEditTutorialInfo("hip", R.raw.body_tutorial_hip, R.drawable.ic_hip, R.string.hip,
                    R.string.body_tutorial_hip),
            new BodyEditTutorialInfo("height", R.raw.body_tutorial_height, R.drawable.ic_height, R.string.height,
                    R.string.body_tutorial_height),
            new BodyEditTutorialInfo("width", R.raw.body_tutorial_width, R.drawable.ic_width, R.string.width,
                    R.string.body_tutorial_width)});
    /**
     * Public, static and not final. It starts as null, and nothing in this class assigns it.
     */
    public static List<BodyEditTutorialInfo> steps;
}
