/*
 * Models one enemy in a vertically scrolling game: how it spawns, moves, attacks, takes damage, is
 * knocked back, drops coins and is drawn, all looked up by a type index in the EnemyData tables.
 * World Y grows downward, and the camera offset com_Y turns it into a screen row as enemy_Y -
 * com_Y. On each update, runEnemy advances the timers and the state machine, enemyAttack hands out
 * any queued bullets or summons, checkHit_hero resolves contact, lastCheck keeps a tied beam
 * bullet in place, and drawEnemy renders the current state. Timers grow by 1/getRunTimes() per
 * update, and their product with getSleepTime() is the elapsed time that thresholds are measured
 * against. Every change of enemyState goes through setState, which also resets the animation
 * counter and the shot timer.
 */
package object;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.CoinData;
import data.EnemyData;

import cyviTix.DxTools;

import lists.AudioList;

import object.bullet.Duwu;

import galmeto.MyAchievement;
import galmeto.MyCanvas;
import galmeto.SaveData;

import playing.MyGame;

public class MyEnemy extends DxTools implements EnemyData, CoinData, AudioList {
    /**
     * World position. The X steps are clamped to 0..screen width. Y is compared against com_Y for
     * screen tests.
     */
    private float enemy_X;
    private float enemy_Y;
    /**
     * Counts updates since creation, adding 1/getRunTimes() each run. Multiplied by getSleepTime()
     * it drives the entry, freeze, elite pulse and running-effect timings.
     */
    private float enemyRunTime;
    /**
     * State codes as the code drives them: 0 moving, 1 normal attack, 2 special attack, 3 rising
     * back up the screen, 4 dead (isDeath), 5 frozen, 6 after a steal by type 5, 7 entry animation
     * of type 5, 8 the close attack of type 13 with its own hit box.
     */
    public byte enemyState;
    private int enemyHP;
    /**
     * When true, contact hurts the hero. When false, contact only knocks the enemy back. Types 0
     * and 6 start true, a charging attack (attack type 1) turns it on, and setState clears it for
     * type 13 outside state 1.
     */
    boolean isTouchHurt;
    private byte enemyType;
    /**
     * False means one shot is queued. enemyAttack(MyGame) sets it back to true as it collects the
     * shot, so each queued shot fires once.
     */
    private boolean isShoot;
    /**
     * Time spent in the current random move pattern; enemyMove compares it with getSleepTime() *
     * 3000 / 1000.
     */
    float patternTime;
    byte enemyPattern;
    /**
     * Animation counter, reset by setState. Dividing it by 15 * 10 / getSleepTime() gives the
     * frame index. For example, with getSleepTime() of 50 each frame lasts 3 units, so a counter
     * of 7.5 shows frame 2.
     */
    private float flag_enemy;
    /**
     * -1 means the effect is off. setCome starts it at 0, runEnemy advances it by getSleepTime()
     * per unit of run time, and it returns to -1 at 1400 or on death.
     */
    float flag_revive = -1;//出现特效
    /**
     * How many drop shots a type 7 or 8 enemy has queued so far. Each step moves the next trigger
     * row lower on the screen.
     */
    private byte enemyNiaoRen = 0;
    /**
     * Value of enemyRunTime * getSleepTime() at the last running effect, so that drawEnemy emits
     * one only after 100 more units have passed.
     */
    private int runningTime = 0;
    /**
     * enemyRunTime truncated to an int when the freeze began. State 5 ends 4000 units after it.
     */
    private int freezeStartTime = 0;
    /**
     * Multiplier on the shot cooldown. It is 1 normally, setBuff_jisi lowers it, and any value
     * other than 1 also draws image 16 under the enemy.
     */
    private float enemyCoolDownBuff;
    /**
     * enemyRunTime at the last setState. The cooldown is measured from here, so it restarts after
     * every state change, not just after a shot.
     */
    private float lastShootTime;
    /**
     * Lets an attack state queue at most one shot. It is set when the attack state is entered and
     * cleared when the shot is queued.
     */
    private boolean canShoot;
    public int enemyID;
    /**
     * Shared counter that gives each new enemy the next enemyID.
     */
    private static int enemyIDIndex = 0;
    private boolean isElite;
    boolean isFly = false;//飞天

    /**
     * Cycles the summon choice of type 12 in demo stages: 0, 1, 2, then back to 0.
     */
    int demoStageIndex = 0;
    /**
     * The beam bullet of a type 11 enemy, kept here so lastCheck can pin it to the enemy and end
     * it when the attack state ends.
     */
    protected MyBullet tempJiguang = null;
    /**
     * Set before a type 6 enemy dies by touching the hero, so setState(4) plays the blew effect
     * and screen shake instead of the normal death effect.
     */
    private boolean isBlew = false;
    boolean isNoKB = false;//不被击退

    /**
     * Remaining knockback distance (zero or negative). runEnemy consumes it at moveSpeedY per unit
     * of run time.
     */
    private float moveY;
    private float moveSpeedY;

    /**
     * Places the enemy at an exact world point. All other setup is done in initEnemy.
     */
    public MyEnemy(float enemy_X, float enemy_Y, byte enemyType) {
        initEnemy(enemy_X, enemy_Y, enemyType);
    }

    /**
     * Spawns at a random X between 50 and screen width minus 50. Type 5 starts 50 to 100 below the
     * bottom edge and every other type 50 to 100 above the top, both offset by com_Y. For example,
     * with com_Y 1000 and a roll of 80, a non-type-5 enemy starts at world Y 920, which is screen
     * row -80.
     */
    public MyEnemy(int com_Y, byte enemyType) {
        this.enemyType = enemyType;
        initEnemy(DxTools.getRandomInt(50, getScreenWidth() - 50),
                (enemyType == 5 ? DxTools.getScreenHeight() + DxTools.getRandomInt(50, 100) : -DxTools.getRandomInt(50, 100)) + com_Y,
                enemyType);
    }

    /**
     * Spawns the coins for a kill. The count is a rounded random value between the type's drop
     * minimum and maximum. Each roll picks a coin tier from the cumulative ENEMY_DROP_RATE
     * thresholds. Bosses (type 11 and up) pool all rolls into one coin; other types drop one coin
     * per successful roll.
     */
    private void addCoin(boolean isBoss) {
        float min;
        float max;
        min = ENEMY_DROP_MIN[enemyType];
        max = ENEMY_DROP_MAX[enemyType];
        // Both bounds grow by half in game mode 1 or a demo stage. For example, 2..4 becomes 3..6
        // before rounding.
        if (MyGame.gameMode == 1 || MyGame.isDemoStage()) {//无尽或试炼，硬币掉落更多
            min *= 1.5;
            max *= 1.5;
        }
        int count = DxTools.getRounding(DxTools.getRandomFloat(min, max));

        int coinValue;
        if (enemyType >= 11) {
            coinValue = 0;
            for (int i = 0; i < count; i++) {
                int ran = DxTools.getRandomInt(9999);
                // The first tier k whose threshold exceeds ran wins. If ran is at or above every
                // threshold, this roll adds nothing.
                for (byte k = 0; k < ENEMY_DROP_RATE[enemyType].length; k++) {
                    if (ran < ENEMY_DROP_RATE[enemyType][k]) {
                        coinValue += COIN_VALUE[k];
                        break;
                    }
                }
            }
            // Copied into value so the mode doubling and the item bonus apply once to the pooled
            // total, not once per roll.
            int value = coinValue;
            if (MyGame.gameMode == 1 || MyGame.isDemoStage()) {
                value *= 2;
            }
            // Multiplies by 1 plus a tenth of the level of item 2, truncated back to an int. For
            // example, a pooled 50 doubled to 100 at level 3 becomes 130.
            value *= SaveData.getItemLevel((byte) 2) * 0.1 + 1;

            // Type 14 drops three coins of the full pooled value at screen centre, 220 below
            // MyGame.distance, instead of at its own position.
            if (enemyType == 14) {
                MyGame.coins.addElement(new MyCoin(DxTools.getScreenWidth() / 2, MyGame.distance + 220, value, 0, true));
                MyGame.coins.addElement(new MyCoin(DxTools.getScreenWidth() / 2, MyGame.distance + 220, value, 0, true));
                MyGame.coins.addElement(new MyCoin(DxTools.getScreenWidth() / 2, MyGame.distance + 220, value, 0, true));
            } else {
                MyGame.coins.addElement(new MyCoin(enemy_X, enemy_Y, value, 0, true));
            }
        } else {
            for (int i = 0; i < count; i++) {
                int ran = DxTools.getRandomInt(9999);
                for (byte k = 0; k < ENEMY_DROP_RATE[enemyType].length; k++) {
                    if (ran < ENEMY_DROP_RATE[enemyType][k]) {
                        coinValue = COIN_VALUE[k];
                        if (MyGame.gameMode == 1 || MyGame.isDemoStage()) {
                            coinValue *= 2;
                        }
                        coinValue *= SaveData.getItemLevel((byte) 2) * 0.1 + 1;
                        // The fourth argument grows for lower tiers as coinValue * (5 - k). For
                        // example, tier 0 with value 10 passes 50 and tier 2 passes 30.
                        MyGame.coins.addElement(new MyCoin(enemy_X, enemy_Y, coinValue, coinValue * (5 - k),false));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Picks a new move pattern from MOVE_PATTERN_RATE. Row 0 applies while the enemy is within 260
     * of the top of the screen and row 1 applies below that. Each row holds (threshold, pattern)
     * pairs, and the first threshold at or above the roll wins. If none does, the pattern is left
     * unchanged.
     */
    private void changeEnemyPattern(int com_Y) {
        byte n = 0;
        if (enemy_Y - com_Y <= 260) {
            n = 0;
        } else {
            n = 1;
        }

        // For example, with a row {3000, 4, 10000, 6} a roll of 5000 skips the first pair and
        // selects pattern 6.
        int ran = DxTools.getRandomInt(9999);
        for (byte i = 0; i < MOVE_PATTERN_RATE[n].length; i += 2) {
            if (ran <= MOVE_PATTERN_RATE[n][i]) {
                enemyPattern = (byte) MOVE_PATTERN_RATE[n][i + 1];
                break;
            }
        }
    }

    /**
     * Builds the bullets for a normal attack (state 1 or 0). It returns null for types with no
     * case, and for type 8, which summons an enemy of a random type instead of firing.
     */
    private MyBullet[] enemyAttack(byte enemyType) {
        MyBullet[] bullets = null;
        switch (enemyType) {
            case 1:
                if (isElite) {
                    // Elite enemies aim at the hero, but the angle is clamped to 165..195 so the
                    // shot stays within 15 of straight down (180). For example, an angle of 150 is
                    // raised to 165.
                    short angle = checkPosition_circleToCircle((int) enemy_X, (int) enemy_Y, (int) MyGame.getMainHero().getHeroCoordinate_X(), (int) MyGame.getMainHero().getHeroCoordinate_Y());
                    if (angle < -15 + 180) {
                        angle = (short) (-15 + 180);
                    } else if (angle > 15 + 180) {
                        angle = (short) (15 + 180);
                    }
                    bullets = new MyBullet[]{new MyBullet(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), angle)};
                } else {
                    bullets = new MyBullet[]{new MyBullet(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), (short) 180)};
                }

                //小袋
                break;
            case 3://炮击
                if (isElite) {
                    short angle = checkPosition_circleToCircle((int) enemy_X, (int) enemy_Y, (int) MyGame.getMainHero().getHeroCoordinate_X(), (int) MyGame.getMainHero().getHeroCoordinate_Y());
                    if (angle < -15 + 180) {
                        angle = (short) (-15 + 180);
                    } else if (angle > 15 + 180) {
                        angle = (short) (15 + 180);
                    }
                    bullets = new MyBullet[]{new MyBullet(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), angle)};
                } else {
                    bullets = new MyBullet[]{new MyBullet(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), (short) 180)};
                }
                break;
            case 7:
                bullets = new MyBullet[]{new MyBullet(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), (short) 180)};
                break;
            case 8:
                MyGame.addEnemy(enemy_X, enemy_Y, (byte) DxTools.getRandomInt(0, 3));
                break;
            case 9:
                bullets = new MyBullet[]{new MyBullet(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), (short) 180)};
                break;
            case 10:
                bullets = new MyBullet[]{new MyBullet(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), (short) 180)};
                break;
            case 11:
                // The beam starts 30 above the enemy and is remembered in tempJiguang so lastCheck
                // can keep it at that offset while the enemy moves.
                tempJiguang = new MyBullet(enemy_X, enemy_Y - 30, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), (short) 180);
                bullets = new MyBullet[]{tempJiguang};
                break;
        }
        return bullets;
    }

    /**
     * Updates enemyPattern from the type's ENEMY_MOVE_TYPE, then moves one step in that pattern at
     * ENEMY_MOVE_SPEED scaled by 1/getRunTimes(). Patterns 0 to 7 are eight fixed directions and
     * pattern 8 heads for the hero. X is clamped to the screen; Y is not.
     */
    private void enemyMove(int heroCoordinate_X, int heroCoordinate_Y, int com_Y) {
        switch (ENEMY_MOVE_TYPE[enemyType]) {
            case 0://往前
                enemyPattern = 4;
                break;
            case 1://随机移动
                // Until the enemy is below com_Y it keeps moving with pattern 4. patternTime is
                // preset to the limit so that, as soon as it is on screen and the limit is then
                // exceeded, a random pattern is chosen.
                if (enemy_Y < com_Y) {
                    enemyPattern = 4;
                    patternTime = getSleepTime() * 3000 / 1000;
                } else if (patternTime > getSleepTime() * 3000 / 1000 || enemy_X < 20 || enemy_X > getScreenWidth() - 20) {
                    patternTime = 0;
                    changeEnemyPattern(com_Y);
                }
                patternTime += 1f / getRunTimes();
                break;
            case 2://转圈
                // Moves back and forth across the screen, reversing between patterns 6 and 2
                // within 50 of each edge. Move type 5 does the same with diagonals 7 and 1.
                if (enemyPattern == 6 && enemy_X < 50) {
                    enemyPattern = 2;
                }
                if (enemyPattern == 2 && enemy_X > getScreenWidth() - 50) {
                    enemyPattern = 6;
                }
                break;
            case 3://飞向玩家
                enemyPattern = 8;
                break;
            case 4:
                enemyPattern = 0;
                break;
            case 5:
                if (enemyPattern == 7 && enemy_X < 50) {
                    enemyPattern = 1;
                }
                if (enemyPattern == 1 && enemy_X > getScreenWidth() - 50) {
                    enemyPattern = 7;
                }
                break;
        }
        switch (enemyPattern) {
            case 0://正前
                enemy_Y -= ENEMY_MOVE_SPEED[enemyType] / getRunTimes();
                break;
            case 1://左前
                // Each diagonal pattern moves both axes by the speed times sin(45).
                enemy_X += ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                if (enemy_X > getScreenWidth()) {
                    enemy_X = getScreenWidth();
                }
                enemy_Y -= ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                break;
            case 2://左
                enemy_X += ENEMY_MOVE_SPEED[enemyType] / getRunTimes();
                if (enemy_X > getScreenWidth()) {
                    enemy_X = getScreenWidth();
                }
                break;
            case 3://左后
                enemy_X += ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                if (enemy_X > getScreenWidth()) {
                    enemy_X = getScreenWidth();
                }
                enemy_Y += ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                break;
            case 4://正后
                enemy_Y += ENEMY_MOVE_SPEED[enemyType] / getRunTimes();
                break;
            case 5://右后
                enemy_X -= ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                if (enemy_X < 0) {
                    enemy_X = 0;
                }
                enemy_Y += ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                break;
            case 6://右
                enemy_X -= ENEMY_MOVE_SPEED[enemyType] / getRunTimes();
                if (enemy_X < 0) {
                    enemy_X = 0;
                }
                break;
            case 7://右前
                enemy_X -= ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                if (enemy_X < 0) {
                    enemy_X = 0;
                }
                enemy_Y -= ENEMY_MOVE_SPEED[enemyType] * sin(45) / getRunTimes();
                break;
            case 8://飞向主角
                // Angle from the enemy toward the hero. X uses sin and Y subtracts cos, matching
                // the angle convention of checkPosition_circleToCircle.
                short angle = checkPosition_circleToCircle((int) enemy_X, (int) enemy_Y, heroCoordinate_X, heroCoordinate_Y);
                enemy_X += ENEMY_MOVE_SPEED[enemyType] * sin(angle) / getRunTimes();
                enemy_Y -= ENEMY_MOVE_SPEED[enemyType] * cos(angle) / getRunTimes();
                break;
        }
    }

    /**
     * Straight-line distance between two points. For example, (0,0) to (3,4) gives 5.
     */
    public static float getDistance(float x, float y, float x1, float y1) {
        return (float) Math.sqrt((Math.pow((x - x1), 2) + Math.pow((y - y1), 2)));
    }

    private short getEnemyAttackDistance() {
        return ENEMY_SHOOT_ATTACK_DISTANCE[enemyType];
    }

    /**
     * Returns -1 when the table value is negative, and then the enemy never starts an attack.
     * Otherwise the value is the table entry * buff * getSleepTime() / 1000. For example, 3000
     * with buff 1 and getSleepTime() 50 gives 150, and a boss in a demo stage divides that by 1.2
     * to get 125.
     */
    private float getShootCoolDown() {
        float cd;
        if (ENEMY_SHOOT_COOL_DOWN[enemyType] < 0) {
            cd = -1;
        } else {
            cd = ENEMY_SHOOT_COOL_DOWN[enemyType] * enemyCoolDownBuff * getSleepTime() / 1000;
            if (MyGame.isDemoStage() && isBoss()) {
                cd /= 1.2;
            }
        }
        return cd;
    }

    /**
     * Resets every per-spawn field: knockback, state (type 5 starts in entry state 7, the rest in
     * state 0), buff, shot flags, starting pattern, touch damage, HP, ID, spawn sound and elite or
     * flying flags.
     */
    private void initEnemy(float enemy_X, float enemy_Y, byte type) {
        this.enemy_X = enemy_X;
        this.enemy_Y = enemy_Y;

        moveY = 0;
        moveSpeedY = 30;

        this.enemyType = type;

        if (type == 5) {
            setState((byte) 7);
        } else {
            setState((byte) 0);
        }

        enemyCoolDownBuff = 1;
        canShoot = false;
        // Starts true so that nothing fires until an attack state queues a shot.
        isShoot = true;

        if (enemyType >= 11) {
            // Bosses start with the diagonal back-and-forth patterns 7 or 1; other types start
            // with the sideways patterns 6 or 2.
            enemyPattern = DxTools.getRandomBoolean() ? (byte) 7 : (byte) 1;
        } else {
            enemyPattern = DxTools.getRandomBoolean() ? (byte) 6 : (byte) 2;
        }

        patternTime = 0;

        if (enemyType == 6 || enemyType == 0) {
            isTouchHurt = true;
        } else {
            isTouchHurt = false;
        }

        // Game mode 0 overrides the table HP of types 9 and 10 with fixed values; every other case
        // uses ENEMY_HP.
        if (MyGame.gameMode == 0) {
            switch (enemyType) {
                case 9:
                    enemyHP = 3500;
                    break;
                case 10:
                    enemyHP = 3000;
                    break;
                default:
                    enemyHP = ENEMY_HP[enemyType];
                    break;
            }
        } else {
            enemyHP = ENEMY_HP[enemyType];
        }

        // Each enemy takes the next value of the shared counter, so IDs increase in creation
        // order.
        enemyID = enemyIDIndex;
        enemyIDIndex++;

        switch (enemyType) {
            case 7:
            case 8:
                MyCanvas.setSE((byte) 15);
                break;
        }


        switch (enemyType) {
            case 1:
            case 3:
                // Types 1 and 3 become elite when getRandomInt(2) returns 0. Types 7 and 8 skip
                // this and only become flying.
                isElite = DxTools.getRandomInt(2) == 0;
                break;
            case 7:
            case 8:
                setFly();
                break;
            default:
                isElite = false;
                break;
        }
    }

    /**
     * Sets, not adds, a pending upward push whose size depends on type and, for types 2 and 13, on
     * state, times knockBackRate. Types 5, 7 and 8 and any enemy marked by setNoKnockBack keep
     * their current moveY.
     */
    private void setKnockBack(float knockBackRate) {
        if (!isNoKB) {
            switch (enemyType) {
                case 0:
                    moveY = -100 * knockBackRate;
                    break;
                case 1:
                case 3:
                case 4:
                case 6:
                    moveY = -200 * knockBackRate;
                    break;
                case 2:
                    if (enemyState == 1) {
                        moveY = -30 * knockBackRate;
                    } else if (enemyState == 8) {
                        moveY = 0;
                    } else {
                        moveY = -100 * knockBackRate;
                    }
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                    moveY = -50 * knockBackRate;
                    break;
                case 13:
                    if (enemyState == 1) {
                        moveY = -20 * knockBackRate;
                    } else {
                        moveY = -50 * knockBackRate;
                    }
                    break;
            }
        }
    }

    /**
     * Tests contact with each live hero that is not in hero state 2 or 3. Enemies in states 3, 4,
     * 6 or 7 and types with a negative area never collide. Type 5 steals gold on contact;
     * touch-hurt enemies damage the hero; all others are knocked back.
     */
    public void checkHit_hero(MyHero[] heros) {
        if (enemyState != 4 && enemyState != 3 && enemyState != 7 && enemyState != 6 && heros != null) {
            for (byte i = 0; i < heros.length; i++) {
                if (heros[i] != null) {
                    if (heros[i].heroState != 2 && heros[i].heroState != 3) {
                        if (ENEMY_AREA[enemyType][0] >= 0 && ENEMY_AREA[enemyType][1] >= 0) {
                            // In state 8 only the frames 8 to 11 of the attack can hit, using a
                            // 190 by 150 box 66 below the enemy against a smaller 42 by 17 hero
                            // box.
                            if (enemyState == 8 && flag_enemy > 150 / getSleepTime() * 8 && flag_enemy < 150 / getSleepTime() * 11) {
                                if (isHit_rectangleToRectangle((int) enemy_X, (int) enemy_Y + 66, 190, 150, ANCHOR_HV, (int) heros[i].getHeroCoordinate_X(), (int) heros[i].getHeroCoordinate_Y(), 42, 17, ANCHOR_HV)) {
                                    heros[i].subtractHP();
                                }
                            } else {
                                // A type 13 enemy that can hurt on touch uses a taller 170-high
                                // box. The hero box here is 50 by 25.
                                if (isHit_rectangleToRectangle((int) enemy_X, (int) enemy_Y, ENEMY_AREA[enemyType][0], (enemyType == 13 && isTouchHurt) ? 170 : ENEMY_AREA[enemyType][1], ANCHOR_HV, (int) heros[i].getHeroCoordinate_X(), (int) heros[i].getHeroCoordinate_Y(), 50, 25, ANCHOR_HV)) {
                                    if (enemyType == 5) {
                                        // The loss is capped at the combined saved and unsaved
                                        // gold, at most 300 in demo stages and 1000 otherwise. For
                                        // example, saved 200 plus temp 50 gives 250 in a demo
                                        // stage, so tempGold drops to -200 and the total reaches
                                        // 0.
                                        int target = SaveData.getGold() + MyGame.tempGold;
                                        if (MyGame.isDemoStage()) {
                                            MyGame.tempGold -= target >= 300 ? 300 : target;
                                        } else {
                                            MyGame.tempGold -= target >= 1000 ? 1000 : target;
                                        }
                                        MyGame.setStealingEffect((int) heros[i].getHeroCoordinate_X(), (int) heros[i].getHeroCoordinate_Y(), (int) enemy_X, (int) enemy_Y);
                                        setState((byte) 6);
                                        SaveData.setStolenNumber(1);
                                        MyAchievement.checkAchievement(MyAchievement.MODE_STOLENED);

                                        MyCanvas.setSE((byte) 38);

                                        // In demo stages help 9 is shown only on the first steal,
                                        // recorded in the game flag; elsewhere it is shown on
                                        // every steal.
                                        if (MyGame.isDemoStage()) {
                                            if (!MyGame.isSpecial_daozeigebulin) {
                                                MyCanvas.setSpecialHelp(9);
                                                MyGame.isSpecial_daozeigebulin = true;
                                            }
                                        } else {
                                            MyCanvas.setSpecialHelp(9);
                                        }

                                        MyAchievement.checkAchievement(MyAchievement.MODE_STEALING);
                                    } else {
                                        // A frozen enemy (state 5) deals no touch damage, even if
                                        // isTouchHurt is set.
                                        if (isTouchHurt && enemyState != 5) {
                                            heros[i].subtractHP();
                                            if (enemyType == 6) {
                                                // isBlew must be set before setState(4), which reads
                                                // it to choose the death effect.
                                                isBlew = true;
                                                setState((byte) 4);
                                            }
                                        } else {
                                            setKnockBack(1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the sprite row that matches the state: row 0 for moving, frozen and post-steal, row 1
     * for attack, row 2 for special, row 3 for rising, row 4 for state 8. A dead enemy draws
     * nothing. It also emits running effects, so those depend on drawing happening.
     */
    public void drawEnemy(Canvas canvas, Paint paint, int com_Y) {
        switch (enemyState) {
            case 0:
                // When the cooldown buff is active, a ring image rotating one degree per 20 time
                // units is drawn under the enemy, scaled from its width.
                if (enemyCoolDownBuff != 1) {
                    drawImage(canvas, paint, 16, (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV, (int) (enemyRunTime * getSleepTime() / 20 % 360), getEnemyWide() / 240f * 3f / 2, getEnemyWide() / 240f * 1f / 2, true);
                }
                if (enemyType == 6) {
                    float distance = getDistance(enemy_X, enemy_Y, MyGame.getMainHero().getHeroCoordinate_X(), MyGame.getMainHero().getHeroCoordinate_Y());
                    int n = 0;
                    // Type 6 switches to frame row 1 within 400 of the hero and row 2 within 200.
                    if (distance < 200) {
                        n = 2;
                    } else if (distance < 400) {
                        n = 1;
                    }
                    drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][0 + n][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV);
                } else {
                    drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][0][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV);
                }

                if (isElite) {
                    // The elite copy pulses once every 1000 time units, fading from alpha 136 to 0
                    // while growing from 1x to about 2x. For example, at phase 500 the alpha is 67
                    // and the scale is about 1.5.
                    paint.setAlpha((int) (136f * (999 - enemyRunTime * getSleepTime() % 1000) / 999));
                    drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][0][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV, 0, 1 + enemyRunTime * getSleepTime() % 1000 / 999, 1 + enemyRunTime * getSleepTime() % 1000 / 999);
                    paint.setAlpha(255);
                }

                // A running effect is emitted at most once per 100 time units, and runningTime
                // records when.
                if (enemyType == 5 && enemyRunTime * getSleepTime() > runningTime + 100) {
                    MyGame.setRunningEffect((int) enemy_X, (int) enemy_Y);
                    runningTime = (int) (enemyRunTime * getSleepTime());
                }
                if (enemyType == 6 && enemyRunTime * getSleepTime() > runningTime + 100) {
                    MyGame.setRunningEffect((int) enemy_X, (int) enemy_Y - 10);
                    runningTime = (int) (enemyRunTime * getSleepTime());
                }
                break;
            case 1:
                if (enemyCoolDownBuff != 1) {
                    drawImage(canvas, paint, 16, (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV, (int) (enemyRunTime * getSleepTime() / 20 % 360), getEnemyWide() / 240f * 3f / 2, getEnemyWide() / 240f * 1f / 2, true);
                }
                if (ENEMY_ATTACK_TYPE[enemyType] == 1 && enemyRunTime * getSleepTime() > runningTime + 100) {
                    MyGame.setRunningEffect((int) enemy_X, (int) enemy_Y);
                    runningTime = (int) (enemyRunTime * getSleepTime());
                }

                drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][1][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV);

                if (isElite) {
                    paint.setAlpha((int) (136f * (999 - enemyRunTime * getSleepTime() % 1000) / 999));
                    drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][1][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV, 0, 1 + enemyRunTime * getSleepTime() % 1000 / 999, 1 + enemyRunTime * getSleepTime() % 1000 / 999);
                    paint.setAlpha(255);
                }
                break;
            case 2:
                if (enemyType != 14) {
                    if (enemyCoolDownBuff != 1) {
                        drawImage(canvas, paint, 16, (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV, (int) (enemyRunTime * getSleepTime() / 20 % 360), getEnemyWide() / 240f * 3f / 2, getEnemyWide() / 240f * 1f / 2, true);
                    }
                    drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][2][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV);
                }
                break;
            case 3:
                if (enemyCoolDownBuff != 1) {
                    drawImage(canvas, paint, 16, (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV, (int) (enemyRunTime * getSleepTime() / 20 % 360), getEnemyWide() / 240f * 3f / 2, getEnemyWide() / 240f * 1f / 2, true);
                }

                // The rising animation stops on its last frame instead of wrapping, since this
                // state lasts until the enemy reaches the top.
                int n = (int) (flag_enemy / (15 * 10 / getSleepTime()));
                if (n > ENEMY_FRAMES[enemyType][3].length - 1) {
                    n = ENEMY_FRAMES[enemyType][3].length - 1;
                }
                float scale = 0;
                if (n > 0) {
                    // Scale peaks at 1 at the middle of the screen and falls to 0 at 427 above or
                    // below it. For example, at the centre the sprite is doubled and lifted by 100
                    // while the image 23 drawn under it is halved.
                    scale = ((-(enemy_Y - com_Y - getScreenHeight() / 2) * (enemy_Y - com_Y - getScreenHeight() / 2)) / 427 / 427 + 1);
                    drawImage(canvas, paint, 23, (int) enemy_X, (int) (enemy_Y - com_Y), ANCHOR_HV, 0, 1 - 0.5f * scale, 1 - 0.5f * scale);//撞击之后出现壳子
                }

                drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][3][n], (int) enemy_X, (int) (enemy_Y - com_Y - 100 * scale), ANCHOR_HV, 0, 1 + scale, 1 + scale);
                break;
            case 5:
                if (enemyCoolDownBuff != 1) {
                    drawImage(canvas, paint, 16, (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV, (int) (enemyRunTime * getSleepTime() / 20 % 360), getEnemyWide() / 240f * 3f / 2, getEnemyWide() / 240f * 1f / 2, true);
                }
                drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][0][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV);
                // The frozen overlay (image 20) is scaled to the enemy's table width and shifted
                // down by the first frame's third value.
                drawImage(canvas, paint, 20, (int) enemy_X, (int) enemy_Y - com_Y + ENEMY_FRAMES[enemyType][0][0][2], ANCHOR_HV, 0, (float) ENEMY_AREA[enemyType][0] / getImageWidth(20), (float) ENEMY_AREA[enemyType][0] / getImageWidth(20));
                break;
            case 6:
                drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][0][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV);
                break;
            case 7:
                // The entry animation draws images from 209 upward, anchored to the bottom edge of
                // the screen rather than to the enemy's Y.
                drawImage(canvas, paint, (int) (flag_enemy / (15 * 10 / getSleepTime())) + 209, (int) enemy_X, DxTools.getScreenHeight(), ANCHOR_BH);
                break;
            case 8:
                drawImage(canvas, paint, ENEMY_IMG[enemyType], ENEMY_SLICES[enemyType], ENEMY_FRAMES[enemyType][4][(int) (flag_enemy / (15 * 10 / getSleepTime()))], (int) enemy_X, (int) enemy_Y - com_Y, ANCHOR_HV);
                break;
        }


        // The revive effect shows frame min(flag_revive / 100, 14) from image 190. For example,
        // 750 shows image 197, above the enemy at two thirds of its width.
        if (flag_revive > 0) {
            drawImage(canvas, paint, (int) (flag_revive / 100 > 14 ? 14 : flag_revive / 100) + 190, (int) enemy_X, (int) (enemy_Y - com_Y - getEnemyWide() * 40 / 60f), ANCHOR_HV, 0, getEnemyWide() / 240f * 3f, getEnemyWide() / 240f * 3f, true);
        }
    }

    /**
     * Hands out the shot that runEnemy queued, clearing isShoot so it is taken only once. In state
     * 2 each boss type does its special attack: type 11 fires a Duwu, type 12 summons a wave, type
     * 13 adds four type 6 enemies, and type 14 does nothing. In any other state it returns the
     * normal attack of enemyAttack(byte).
     */
    public MyBullet[] enemyAttack(MyGame game) {
        MyBullet[] bullets = null;
        if (!isShoot) {
            if (enemyState == 2) {
                switch (enemyType) {
                    case 11:
                        isShoot = true;
                        bullets = new MyBullet[]{new Duwu(enemy_X, enemy_Y, ENEMY_SHOOT_TYPE[enemyType], 1, getEnemyAttackDistance(), (short) 0)};
                        break;
                    case 12:
                        // Outside demo stages getRandomInt(2) picks the wave. In demo stages the
                        // waves cycle 0, 1, 2, so the third choice gives two type 9 enemies.
                        int target = DxTools.getRandomInt(2);
                        if (MyGame.isDemoStage()) {
                            target = demoStageIndex++ % 3;
                        }
                        switch (target) {
                            case 0:
                                MyGame.addComeEnemy(MyGame.distance, (byte) 0);
                                MyGame.addComeEnemy(MyGame.distance, (byte) 0);
                                MyGame.addComeEnemy(MyGame.distance, (byte) 0);
                                MyGame.addComeEnemy(MyGame.distance, (byte) 0);
                                break;
                            case 1:
                                MyGame.addComeEnemy(MyGame.distance, (byte) 2);
                                MyGame.addComeEnemy(MyGame.distance, (byte) 2);
                                MyGame.addComeEnemy(MyGame.distance, (byte) 2);
                                break;
                            default:
                                MyGame.addComeEnemy(MyGame.distance, (byte) 9);
                                MyGame.addComeEnemy(MyGame.distance, (byte) 9);
                                break;
                        }
                        break;
                    case 13:
                        MyGame.addEnemy(MyGame.distance, (byte) 6);
                        MyGame.addEnemy(MyGame.distance, (byte) 6);
                        MyGame.addEnemy(MyGame.distance, (byte) 6);
                        MyGame.addEnemy(MyGame.distance, (byte) 6);
                        break;
                    case 14:
                        isShoot = true;
                        break;
                }

                isShoot = true;
            } else {
                isShoot = true;
                bullets = enemyAttack(enemyType);
            }
        }

        return bullets;
    }

    public int getEnemyHP() {
        return enemyHP;
    }

    public int getEnemyHigh() {
        return ENEMY_AREA[enemyType][1];
    }

    public byte getEnemyType() {
        return enemyType;
    }

    public int getEnemyWide() {
        return ENEMY_AREA[enemyType][0];
    }

    public int getEnemyX() {
        return (int) enemy_X;
    }

    public int getEnemyY() {
        return (int) enemy_Y;
    }

    public boolean isBoss() {
        return enemyType >= 11;
    }

    public boolean isDeath() {
        return enemyState == 4;
    }

    public boolean isFly() {
        return isFly;
    }

    /**
     * Type 5 leaves by climbing more than 100 above the screen top, or by falling more than 100
     * below the bottom after a steal (state 6). Every other type leaves only below the bottom.
     */
    public boolean isOutOfScreen(int com_Y) {
        if (enemyType == 5) {
            return (enemy_Y - com_Y < -100 || (enemy_Y - com_Y > DxTools.getScreenHeight() + 100 && enemyState == 6));
        }

        return (enemy_Y - com_Y > DxTools.getScreenHeight() + 100);
    }

    /**
     * While the enemy is in state 1, the beam is moved to 30 above it if it has drifted more than
     * 1 away. In any other state the beam is set to bullet state 1 and released.
     */
    public void lastCheck() {
        if (tempJiguang != null) {
            switch (enemyState) {
                case 1:
                    if (tempJiguang.getBullet_Y() - (getEnemyY() - 30) > 1 || tempJiguang.getBullet_Y() - (getEnemyY() - 30) < -1) {
                        tempJiguang.setBullet_Y(getEnemyY() - 30);
                    }
                    break;
                default:
                    tempJiguang.setBulletState((byte) 1);
                    tempJiguang = null;
                    break;
            }
        }
    }

    /**
     * Ends every setBuff_jisi boost and hides the buff ring.
     */
    public void resetBuff() {
        enemyCoolDownBuff = 1;
    }

    /**
     * Runs with the camera and hero both at 0, so move type 1 treats the enemy as on screen and
     * pattern 8 heads for the origin.
     */
    public void runEnemy() {
        runEnemy(0, 0, 0);
    }

    /**
     * Applies pending knockback, then runs the current state, then checks bosses against the
     * screen bottom, and finally advances the run time and the revive effect.
     */
    public void runEnemy(int heroCoordinate_X, int heroCoordinate_Y, int com_Y) {
        if (!isDeath()) {
            // For example, with moveY -200, moveSpeedY 30 and getRunTimes() 1, six updates move up
            // 30 each and leave -20, which the seventh applies in full.
            if (moveY != 0) {
                if (-moveY > moveSpeedY / getRunTimes()) {
                    enemy_Y -= moveSpeedY / getRunTimes();
                    moveY += moveSpeedY / getRunTimes();
                } else {
                    enemy_Y += moveY;
                    moveY = 0;
                }
            }
        }

        switch (enemyState) {
            case 0:
                enemyMove(heroCoordinate_X, heroCoordinate_Y, com_Y);
                // When the cooldown has passed since the last state change, an attack state is
                // chosen. Type 13 uses state 8 once it is less than 250 above the hero, type 12
                // always uses state 2, other bosses use state 2 half the time, and the rest use
                // state 1.
                if (getShootCoolDown() > 0) {
                    if (enemyRunTime - lastShootTime > getShootCoolDown()) {
                        if (enemyType == 13 && enemy_Y + 250 > MyGame.getMainHero().getHeroCoordinate_Y()) {
                            canShoot = true;
                            setState((byte) 8);
                        } else if (enemyType == 12 || (enemyType >= 11 && DxTools.getRandomBoolean())) {
                            canShoot = true;
                            setState((byte) 2);

                            switch (enemyType) {
                                case 12:
                                    MyCanvas.setSE((byte) 8);
                                    break;
                            }
                        } else {
                            canShoot = true;
                            setState((byte) 1);
                        }
                    }
                }

                // Within 500 of the screen top, types 7 and 8 queue a shot each time they pass the
                // next trigger row. For type 7 the rows are 50, 200 and 350; for type 8 they are
                // 50, 250 and 450. Only one row is consumed per update.
                if (enemy_Y - com_Y < 500) {
                    switch (enemyType) {
                        case 7:
                            if (enemy_Y - com_Y > enemyNiaoRen * 150 + 50) {
                                enemyNiaoRen++;
                                isShoot = false;
                            }
                            break;
                        case 8:
                            if (enemy_Y - com_Y > enemyNiaoRen * 200 + 50) {
                                enemyNiaoRen++;
                                isShoot = false;
                            }
                            break;
                    }
                }

                flag_enemy += 1f / getRunTimes();
                // Wraps the moving animation just before the end of row 0.
                if (flag_enemy > 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][0].length - 1) {
                    flag_enemy = 0;
                }
                break;
            case 1:
                // ENEMY_ATTACK_TYPE decides the normal attack. Type 0 queues its shot halfway
                // through row 1 and then returns to state 0. Type 1 charges down at six times its
                // speed and keeps looping from frame 1. Type 2 returns to state 0 on the next
                // update without queuing a shot. Type 5 fires at frame 11.
                switch (ENEMY_ATTACK_TYPE[enemyType]) {
                    case 0:
                        if (flag_enemy >= 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][1].length / 2 - 1 && canShoot) {
                            canShoot = false;
                            isShoot = false;
                        }
                        flag_enemy += 1f / getRunTimes();
                        if (flag_enemy > 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][1].length - 1) {
                            setState((byte) 0);
                        }
                        break;
                    case 1:
                        enemy_Y += ENEMY_MOVE_SPEED[enemyType] * 6 / getRunTimes();
                        isTouchHurt = true;
                        flag_enemy += 1f / getRunTimes();
                        if (flag_enemy > 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][1].length - 1) {
                            // Restarting at one frame's length skips frame 0, so the charge loop
                            // never replays its wind-up.
                            flag_enemy = 15 * 10 / getSleepTime();
                        }
                        break;
                    case 2:
                        setState((byte) 0);
                        break;
                    case 5:
                        if (flag_enemy >= 15 * 10 / getSleepTime() * 11 - 1 && canShoot) {
                            canShoot = false;
                            isShoot = false;
                        }
                        flag_enemy += 1f / getRunTimes();
                        if (flag_enemy > 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][1].length - 1) {
                            setState((byte) 0);
                        }
                        break;
                }
                break;
            case 2:
                switch (enemyType) {
                    case 12:
                        // Type 12 queues its summon four frames before the end of row 2; other
                        // bosses queue theirs halfway through.
                        if (flag_enemy > 15 * 10 / getSleepTime() * (ENEMY_FRAMES[enemyType][2].length - 4) - 1 && canShoot) {
                            canShoot = false;
                            isShoot = false;
                        }
                        break;
                    default:
                        if (flag_enemy >= 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][2].length / 2 - 1 && canShoot) {
                            canShoot = false;
                            isShoot = false;
                        }
                }
                flag_enemy += 1f / getRunTimes();
                if (flag_enemy > 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][2].length - 1) {
                    setState((byte) 0);
                }
                break;
            case 3:
                // Rises at 15 times move speed after the first frame, until the enemy is within
                // 100 of the screen top, then lands with a jump effect.
                if (flag_enemy / (15 * 10 / getSleepTime()) > 1) {
                    enemy_Y -= ENEMY_MOVE_SPEED[enemyType] / getRunTimes() * 15;
                }
                flag_enemy += 1f / getRunTimes();
                if (enemy_Y - com_Y < 100) {
                    MyGame.setJumpEffect((int) enemy_X, (int) enemy_Y);
                    setState((byte) 0);
                }
                break;
            case 5:
                if ((enemyRunTime - freezeStartTime) * getSleepTime() > 4000) {
                    setState((byte) 0);
                }
                break;
            case 7:
                flag_enemy += 1f / getRunTimes();
                if (flag_enemy > 15 * 10 / getSleepTime() * 8) {
                    flag_enemy = 0;
                }
                // Compares total run time since spawn, not time in the state, so the entry ends
                // 2000 units after creation.
                if (enemyRunTime * getSleepTime() > 2000) {
                    setState((byte) 0);
                }
                break;
            case 8:
                if (flag_enemy >= 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][4].length / 2 - 1 && canShoot) {
                    canShoot = false;
                    isShoot = false;
                }
                flag_enemy += 1f / getRunTimes();
                if (flag_enemy > 15 * 10 / getSleepTime() * ENEMY_FRAMES[enemyType][4].length - 1) {
                    setState((byte) 0);
                }
                // The one-unit window plays sound 10 once, as the counter passes frame 8, provided
                // each step is at most 1.
                if (flag_enemy > 15 * 10 / getSleepTime() * 8 && flag_enemy <= 15 * 10 / getSleepTime() * 8 + 1) {
                    MyCanvas.setSE((byte) 10);
                }
                break;
        }

        // A boss that drifts within 100 of the screen bottom is sent into state 3 and rises back
        // up.
        if (enemyType >= 11) {
            if (enemy_Y - com_Y > DxTools.getScreenHeight() - 100 && enemyState != 3) {
                MyGame.setJumpEffect((int) enemy_X, (int) enemy_Y);
                setState((byte) 3);
            }
        }

        enemyRunTime += 1f / getRunTimes();

        if (flag_revive >= 0) {
            flag_revive += 1f / getRunTimes() * getSleepTime();
            if (flag_revive >= 1400) {
                flag_revive = -1;
            }

            // Death cancels the revive effect at once.
            if (enemyState == 4) {
                flag_revive = -1;
            }
        }
    }

    /**
     * Each call multiplies the cooldown buff by 0.8 once per junior, so the effect compounds. For
     * example, 2 juniors on a fresh enemy give 0.64, shortening the cooldown by 36 percent.
     */
    public void setBuff_jisi(byte juniorCount) {
        for (byte i = 0; i < juniorCount; i++) {
            this.enemyCoolDownBuff *= 0.8;
        }
    }

    public void setCome() {
        this.flag_revive = 0;
    }

    protected void setFly() {
        isFly = true;
    }

    /**
     * Bosses and dead enemies ignore freezing.
     */
    public void setFreeze() {
        if (!isDeath() && enemyType < 11) {
            setState((byte) 5);
        }
    }

    public void setNoKnockBack() {
        isNoKB = true;
    }

    /**
     * Resets flag_enemy and lastShootTime on every change, so each state's animation starts at
     * frame 0 and the attack cooldown counts from this moment.
     */
    public void setState(byte state) {
        this.enemyState = state;
        flag_enemy = 0;
        lastShootTime = enemyRunTime;

        if (state == 4) {
            if (isBlew) {
                MyGame.setEnemyBlewEffect((int) enemy_X, (int) enemy_Y);
                MyCanvas.setScreenShake(1000);
            } else {
                MyGame.setEnemyDeathEffect((int) enemy_X, (int) enemy_Y + ENEMY_FRAMES[enemyType][0][0][2], (float) ENEMY_AREA[enemyType][0] / getImageWidth(91) * 2, enemyType);
            }
        }

        if (state == 5) {
            freezeStartTime = (int) (enemyRunTime);
        }

        if (state != 1 && enemyType == 13) {
            isTouchHurt = false;
        }
    }

    public void subtractHP(int hurt) {
        subtractHP(hurt, false, 0);
    }

    public void subtractHP(int hurt, float knockBackRate) {
        subtractHP(hurt, false, knockBackRate);
    }

    /**
     * Any hit that leaves HP at or below 0 puts the enemy in state 4 and spawns its coins.
     * Knockback is set afterward either way, but runEnemy does not apply it once the enemy is
     * dead.
     */
    public void subtractHP(int hurt, boolean isTouchToAddCoin, float knockBackRate) {
        enemyHP -= hurt;
        if (enemyHP <= 0) {
            setState((byte) 4);
            addCoin(isTouchToAddCoin);
        }
        setKnockBack(knockBackRate);
    }
}
