/*
 * Builds the list of game tiles, each with an id, name, image, description and game link.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGame;

public class GameCatalog {

	public static List<DalsatecGame> getGames() {
		List<DalsatecGame> games = new ArrayList<>();
		// Each link joins the base URL, the game id and a user parameter left without a value, so
		// game 3's link ends in flag=3&userId=.
		games.add(new DalsatecGame(1, "幸运大转盘", R.drawable.game_zp,
				"这是一款虚拟的幸运转盘游戏，你可以和你的朋友一起来试试看谁比较幸运！", GAME_URL + 1 + USER));
		games.add(new DalsatecGame(2, "刮刮卡", R.drawable.game_gg,
				"轻轻的刮去覆盖膜，你得到的是什么？金币！话费充值卡！赶紧来试试吧！", GAME_URL + 2 + USER));
		games.add(new DalsatecGame(3, "2048", R.drawable.game_2048,
				"最容易上瘾的游戏，好玩到根本就停不下来！成功达到2048分，金币双手奉上！", GAME_URL + 3 + USER));
		games.add(new DalsatecGame(4, "砸金蛋", R.drawable.game_egg,
				"砸开金蛋即可赢取金币和话费，游戏简单，奖品多多，速来参与吧！", GAME_URL + 4 + USER));
		games.add(new DalsatecGame(5, "小苹果", R.drawable.game_apple,
				"从最下面的小苹果开始，20秒内看你能吃掉多少个小苹果！", GAME_URL + 5 + USER));
		games.add(new DalsatecGame(6, "神经猫", R.drawable.game_cat,
				"神经病猫从精神病院逃了出来，挥动你的手指，让猫无路可逃！", GAME_URL + 6 + USER));
		games.add(new DalsatecGame(7, "笨鸟先飞", R.drawable.game_bird,
				"您只需点击屏幕即可控制角色通过各种障碍，游戏难度非常大。", GAME_URL + 7 + USER));
		// Placeholder tile with id 0 and a null link, always added last.
		games.add(new DalsatecGame(0,"待续", R.drawable.game_more, "待续... ...",null));
		return games;
	}
	
	private static String GAME_URL = "http://admin.games.example/games/initDzp.do?flag=";
	private static String USER = "&userId=";
}
