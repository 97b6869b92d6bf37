package app.res;

import com.dalrotia.merci.np.R;

/** Animator resource ids, read from the generated R so that callers keep their names. */
public final class AnimIds {
    public static final int card_flip_left_in = R.animator.card_flip_left_in;
    public static final int card_flip_left_out = R.animator.card_flip_left_out;
    public static final int card_flip_right_in = R.animator.card_flip_right_in;
    public static final int card_flip_right_out = R.animator.card_flip_right_out;
}
