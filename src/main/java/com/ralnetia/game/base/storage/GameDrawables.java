package com.ralnetia.game.base.storage;

import android.content.Context;

import com.ralnetia.game.R;

/**
 * Helper class for getting all drawables needed in the app
 * depending on selected style and theme
 */
public final class GameDrawables {

    /**
     * Get ball drawable resource id
     *
     * @param style   selected ball style
     * @return id of the selected ball drawable
     */
    public static int getBallDrawableId(Context context, String style) {
        // Resolves "ico_game_ball_" + style, e.g. "gold" gives ico_game_ball_gold. getIdentifier
        // returns 0 when no such drawable exists. A null or unknown style falls back to the
        // default ball.
        int ballDrawableId = 0;
        if (style != null) {
            String drawableName = "ico_game_ball_" + style;
            ballDrawableId = context.getResources().getIdentifier(drawableName, "drawable",
                    context.getPackageName());
        }
        return ballDrawableId != 0 ? ballDrawableId : R.drawable.ico_game_ball_default;
    }

    /**
     * Get glove 1 drawable resource id
     *
     * @param theme   selected glove theme
     * @return id of the selected glove drawable
     */
    public static int getGlove1DrawableId(Context context, String theme) {
        // Same lookup with the "ico_game_glove_1_" prefix. A null or unknown theme gives the
        // default glove 1.
        int gloveDrawableId = 0;
        if (theme != null) {
            String drawableName = "ico_game_glove_1_" + theme;
            gloveDrawableId = context.getResources().getIdentifier(drawableName, "drawable",
                    context.getPackageName());
        }
        return gloveDrawableId != 0 ? gloveDrawableId : R.drawable.ico_game_glove_1_default;
    }

    /**
     * Get glove 2 drawable resource id
     *
     * @param theme   selected glove theme
     * @return id of the selected glove drawable
     */
    public static int getGlove2DrawableId(Context context, String theme) {
        // Same lookup with the "ico_game_glove_2_" prefix. A null or unknown theme gives the
        // default glove 2.
        int gloveDrawableId = 0;
        if (theme != null) {
            String drawableName = "ico_game_glove_2_" + theme;
            gloveDrawableId = context.getResources().getIdentifier(drawableName, "drawable",
                    context.getPackageName());
        }
        return gloveDrawableId != 0 ? gloveDrawableId : R.drawable.ico_game_glove_2_default;
    }

    /**
     * Gets glove 3 drawable resource id
     *
     * @param theme   selected glove theme
     * @return id of the selected glove drawable
     */
    public static int getGlove3DrawableId(Context context, String theme) {
        // Same lookup with the "ico_game_glove_3_" prefix. A null or unknown theme gives the
        // default glove 3.
        int gloveDrawableId = 0;
        if (theme != null) {
            String drawableName = "ico_game_glove_3_" + theme;
            gloveDrawableId = context.getResources().getIdentifier(drawableName, "drawable",
                    context.getPackageName());
        }
        return gloveDrawableId != 0 ? gloveDrawableId : R.drawable.ico_game_glove_3_default;
    }


}
