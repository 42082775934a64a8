/*
 * Maps integer match-state codes to enum constants and offers static checks that classify a raw
 * code as finished, ongoing or not started.
 */
package com.fentaren.common.entity;

public enum  BasketballMatchStatus {

	未开赛(0),
	第一节(13),
	第二节(14),
	第三节(15),
	第四节(16),
	暂停(30),
	第一节结束(31),
	中场(32),
	第三节结束(33),
	加时1(34),
	加时2(35),
	加时(40),
	延期(60),
	推迟(61),
	取消(70),
	中断(80),
	弃赛(90),
	完赛(100),
	完赛1(110);

	private BasketballMatchStatus(int value) {
		this.value = value;
	}

	/**
	 * The zero initializer runs before the constructor body despite appearing later in the source,
	 * so each constant keeps the code passed to its constructor.
	 */
	private int value = 0;

	public int value() {
		return value;
	}

	/**
	 * Any code not listed falls back to 未开赛, including 0 and unknown values such as 50.
	 */
	public static BasketballMatchStatus getMatchStatus(int i) {
		switch (i) {
			case 13:
				return 第一节;
			case 14:
				return 第二节;
			case 15:
				return 第三节;
			case 16:
				return 第四节;
			case 30:
				return 暂停;
			case 31:
				return 第一节结束;
			case 32:
				return 中场;
			case 33:
				return 第三节结束;
			case 34:
				return 加时1;
			case 35:
				return 加时2;
			case 40:
				return 加时;
			case 60:
				return 延期;
			case 61:
				return 推迟;
			case 70:
				return 取消;
			case 80:
				return 中断;
			case 90:
				return 弃赛;
			case 100:
				return 完赛;
			case 110:
				return 完赛1;
		}
		return 未开赛;
	}

	/**
	 * 是否完赛
	 */
	public static boolean isFinishMatch(int value) {
		switch (value) {
			case 100:
			case 110:
				return true;
		}
		return false;
	}

	/**
	 * 是否正在进行中的比赛
	 */
	public static boolean isOnGoingMatch(int value) {
		// Covers codes 13 to 16, 30 to 35 and 40; codes 60 to 90 count as neither ongoing,
		// finished nor unstarted.
		switch (value) {
			case 13:
			case 14:
			case 15:
			case 16:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 40:
				return true;
		}
		return false;
	}

	public static boolean isUnStartMatch(int gameStatus) {
		switch (gameStatus) {
			case 0://未开赛
				return true;
		}
		return false;
	}
}
