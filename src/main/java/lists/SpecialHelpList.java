package lists;

/**
 * One entry per help page 0 to 20. A page marked true shows every time it is asked for; the
 * others show while their saved flag is still set. The length is part of the save layout.
 */
public interface SpecialHelpList {
	boolean[] ISREPEAT = { false, false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false, false, false };
}
