package lists;

/**
 * Bullet images. BULLET_EFFECT gives the image of each of the 26 bullet types; EFFECT_SLICE gives
 * its animation as [type][frame]{sx, sy, sw, sh}, and an empty row draws the whole image.
 */
public interface EffectList {
	short[] BULLET_EFFECT = { 0, 2, 4, 5, 6, 8, 9, 10, 12, 13, 15, 17, 18, 19, 15, 15, 60, 61, 15,
			62, 63, 64, 15, 15, 15, 15 };
	short[][][] EFFECT_SLICE = { {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {},
			{}, {}, {}, {}, {}, {}, {}, {}, {} };
}
