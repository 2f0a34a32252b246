package lists;

import com.cl.zwbwz.egame.R;

/**
 * Sound resources. SE_IDs is indexed by the ids passed to setSE, BGM_IDs by the track numbers
 * MyAudio picks: 0 menu, 1 normal play, 2 boss and challenge, 3 while type 12 is on the field.
 */
public interface AudioList {
	int[] SE_IDs = { R.raw.attack_bingzhu, R.raw.attack_changqiang, R.raw.attack_daoguang,
			R.raw.attack_dianqiu, R.raw.attack_gongjian, R.raw.attack_huoqiu, R.raw.attack_laser,
			R.raw.attack_mao, R.raw.attack_michael, R.raw.attack_nijiang, R.raw.attack_punche,
			R.raw.attack_shandian, R.raw.attack_shitou, R.raw.attack_shoot_zombie, R.raw.attack_zhadan,
			R.raw.bird_appear, R.raw.button, R.raw.buttonfailure, R.raw.death_gebulingdaozei,
			R.raw.death_gebulingzibaoren, R.raw.death_hero, R.raw.death_kulou, R.raw.death_shitouren,
			R.raw.death_shouren, R.raw.decelerate, R.raw.failed, R.raw.footsteps, R.raw.fuhuojuanzhou,
			R.raw.get_achievement, R.raw.getcoin, R.raw.hit_daoguang, R.raw.hit_gongjian,
			R.raw.hit_magic, R.raw.hit_qiang, R.raw.hit_shandian, R.raw.hit_zhadan, R.raw.level_up,
			R.raw.rescue_female, R.raw.theft, R.raw.victory, R.raw.zhongshenzhili, R.raw.bosswaring };
	int[] BGM_IDs = { R.raw.bgm_menu, R.raw.bgm_playing_02, R.raw.bgm_playing_boss, R.raw.bgm_michael };
}
