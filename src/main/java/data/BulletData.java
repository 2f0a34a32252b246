package data;

/**
 * The 26 bullet types. Hero shots: 0-6, 8, 17 and 21 (hero 6 alternates 6 and 21). Enemy shots:
 * 7 slow pellet, 9 dart, 10 bomb that lies 2 s and then blows up, 11 stone, 12 mud that slows the
 * team, 13 cue, 14 electric ball, 15 lightning, 16 arrow, 18 laser, 19 qigong blade, 20 pellet,
 * 22 and 23 DrZombie's zombies, 24 and 25 its fists. Speeds are pixels per frame per class.
 */
public interface BulletData {
	/** 0 hero light, 1 hero heavy, 2 enemy light, 3 enemy heavy, 4 passes through everything. */
	byte[] BULLET_CLASS = { 0, 0, 1, 1, 0, 0, 0, 2, 1, 2, 4, 3, 2, 3, 3, 4, 2, 0, 4, 2, 2, 0, 3, 3,
			4, 4 };
	/** Hit box {w, h}. */
	short[][] BULLET_RANGE = { {16, 28}, {18, 28}, {22, 32}, {12, 36}, {14, 24}, {20, 30},
			{40, 20}, {20, 20}, {20, 28}, {16, 30}, {100, 100}, {30, 30}, {30, 30}, {10, 50},
			{36, 36}, {40, 60}, {8, 36}, {16, 28}, {40, 1700}, {40, 16}, {16, 16}, {40, 20},
			{40, 50}, {40, 50}, {160, 120}, {160, 120} };
	float[] BULLET_NORMAL_SPEED = { 15f, 12f, 5f, 4f, 10f };
	float[] BULLET_MAX_SPEED = { 25f, 20f, 5f, 4f, 10f };
	/** A weaker bullet dies on a stronger one, equal ones cancel, -1 passes through. */
	byte[] CLASS_INTENSITY = { 1, 2, 1, 3, -1 };
}
