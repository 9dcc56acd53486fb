/*
 * Holds the script of one level of ten ships: a random launch order plus a random direction, sunk
 * value, delay and speed for each slot. It also tracks the score, torpedo count, sunk count and
 * game state, and pushes each change to the owning RendererClass for display. nextShip moves the
 * play to the next ship; after the tenth it ends the level in the prize state or the finish state.
 * The constructor calls init right away, so owner.ships must already hold ten ships, because
 * fillOrder assigns each one its script slot.
 */
package quaneren.games.torpedoattack3dfree;

import java.util.Random;

public class ScriptClass 
{
	/**
	 * Receives every score, torpedo and sunk-count update, and supplies the ships, sound player
	 * and overlay groups.
	 */
	private RendererClass owner = null;

	private int[] orderShip = new int[10]; // нумерация чч от 0 до 9
	private boolean[] directions = new boolean[10];
	private int[] sunk = new int[10];
	private int[] delays = new int[10];
	private float[] speeds = new float[10];
	/**
	 * Lower bound for the random speeds. It becomes 1.5 after a prize, and the change takes effect
	 * only on the next init, because fillSpeed reads it.
	 */
	private float min_speed = 1.f;

	// доп данные
	private float baseSpeed; // базовая скорость
	private int prizeScore; // очки для получения приза
	private int prizeTorpedoes; // запас торпед для приза

	// данные уровня
	private int scores; // текущие очки
	private int torpedoes; // текущее накопление торпед
	private float maxXShip; // mx дистанция
	private int currentShip; // 0-9 текущий чч
	private int sunkShips; // количество потопленных чч
	private int state; // для записи gameState
	private int level = 1;
	private int tmFinish; // счетчик задержки для перехода в gsFinish
	private int tmPrize; // счетчик задержки для перехода в gsPrize

	public ScriptClass(RendererClass own, int lvl)
	{
		owner = own;
		level = lvl;

		init();

		baseSpeed = 0.07f; // базовая скорость
		maxXShip = 39.f; // mx дистанция
		// These are set after init, and init never resets them, so a raised prize threshold of
		// 2000 survives a restart.
		prizeScore = 1500; // очки для получения приза
		prizeTorpedoes = 25; // запас торпед для приза
	}

	void init()
	{
		fillOrder();
		fillDirections();
		fillSunk();
		fillDelay();
		fillSpeed();
		scores = 0; // текущие очки
		owner.setScore(scores);
		torpedoes = 0; // текущее накопление торпед
		owner.setTorpedoes(torpedoes);
		currentShip = 0; // текущий чч
		sunkShips = 0;
		owner.setSunkShip(sunkShips);
		state = RendererClass.gameState.gsPlay.ordinal();
		tmFinish = 0;
		tmPrize = 0;
	}

	int getLevel(){ return level; }
	/**
	 * Each slot getter returns -1 (false for the direction) for an index outside 0..9.
	 */
	int getIndexOrder(int ind){ if(ind >= 0 && ind <= 9) return orderShip[ind]; else return -1; }
	boolean getDirection(int ind){ if(ind >= 0 && ind <= 9) return directions[ind]; else return false; }
	int getSunk(int ind){ if(ind >= 0 && ind <= 9) return sunk[ind]; else return -1; }
	int getDelay(int ind){ if(ind >= 0 && ind <= 9) return delays[ind]; else return -1; }
	float getSpeed(int ind){ if(ind >= 0 && ind <= 9) return speeds[ind]; else return -1.f; }
	int getScores(){ return scores; }
	void setScores(int value){ scores = value; }
	/**
	 * Unlike setScores, this also updates the owner's score display.
	 */
	int addScores(int value){ scores += value; owner.setScore(scores); return scores; }
	int getCurrentShip(){ return currentShip; }
	/**
	 * Negative values are ignored; there is no upper check.
	 */
	void setCurrentShip(int value){ if(value >= 0) currentShip = value; }
	int getState(){ return state; }
	void setState(int value){ state = value; }
	float getBaseSpeed(){ return baseSpeed; }
	float getMaxXShip(){ return maxXShip; }
	boolean nextShip()
	{
		boolean result = false;

		currentShip++;
		// Triggered when currentShip goes from 9 to 10, that is, after the tenth ship.
		if(currentShip > 9) // конец игры
		{
			if(scores >= prizeScore && torpedoes <= prizeTorpedoes) // получен приз
			{	
				state = RendererClass.gameState.gsPrize.ordinal();
				tmPrize = 0;
				prizeScore = 2000; // для следующего раза
				min_speed = 1.5f;
				if(owner.ind_grp_you_won != -1) owner.setVisible(owner.ind_grp_you_won, true);
				owner.sc.play(RendererClass.soundEffects.sePrize.ordinal());
			}
			else
			{
				state = RendererClass.gameState.gsFinish.ordinal();
				if(owner.ind_grp_game_over != -1) owner.setVisible(owner.ind_grp_game_over, true);
				owner.sc.play(RendererClass.soundEffects.seSiren.ordinal());
			}
		}
		else
		{
			owner.setShipStart(currentShip);
			result = true;
		}

		return result;
	}

	int addTorpedo(int value){ torpedoes += value; owner.setTorpedoes(torpedoes); return torpedoes; }
	int addSunkShip(int value){ sunkShips += value; owner.setSunkShip(sunkShips); return sunkShips; }
	int getPrizeScore(){ return prizeScore; }
	int getPrizeTorpedoes(){ return prizeTorpedoes; }
	void setPrizeScore(int value){ prizeScore = value; }
	void setPrizeTorpedoes(int value){ prizeTorpedoes = value; }

	// обрабатывает задержку перехода в gsFinish
	boolean addTmFinish(){ tmFinish++; return tmFinish > 50 ? true:false; }
	// обрабатывает задержку перехода в gsPrize
	boolean addTmPrize(){ tmPrize++; return tmPrize > 50 ? true:false; }

	private void fillOrder()
	{
		int[] arr = new int[10];
		arr[1] = 1; arr[2] = 2; arr[3] = 3; arr[4] = 4;
		arr[5] = 5; arr[6] = 6; arr[7] = 7; arr[8] = 8;
		arr[9] = 9;

		boolean do_it = true;
		int ind = 0, r = 0;

		Random rd = new Random();
		r = rd.nextInt(10);

		while(do_it)
		{
			r = rd.nextInt(10);
			if(r >= 10) r = 9;
			if(arr[r] != -1)
			{
				orderShip[ind] = r;
				owner.ships[r].setIndScript(ind);
				arr[r] = -1;
				if(++ind == 9) do_it = false;
			}
		}
		for(int i = 0; i < 10; i++)
		{
			if(arr[i] != -1)
			{
				orderShip[9] = arr[i];
				owner.ships[arr[i]].setIndScript(9);
				break;
			}
		}
	}

	private void fillDirections()
	{
		Random rd = new Random();
		int n = 0; 
		for(int i = 0; i < 10; i++)
		{
			n = rd.nextInt();
			// Even draws, including negative ones, give true, so each ship gets either direction
			// about half the time.
			directions[i] = (n%2 == 0) ? true:false;
		}
	}

	private void fillSunk()
	{
		Random rd = new Random();
		int r = 0;
		for(int i = 0; i < 10; i++)
		{
			// Sunk values fall in 0..7.
			r = rd.nextInt(8);
			if(r >= 8) r = 7;
			sunk[i] = r;
		}
	}

	private void fillDelay()
	{
		Random rd = new Random();
		int r = 0;
		for(int i = 0; i < 10; i++)
		{
			// Delays fall in 1..3.
			r = rd.nextInt(3) + 1;
			if(r >= 4) r = 3;
			delays[i] = r;
		}
	}

	private void fillSpeed()
	{
		Random rd = new Random();
		float r = 0.f;
		for(int i = 0; i < 10; i++)
		{
			// Speeds fall in [min_speed, 3); with min_speed 1.5 and a draw of 0.5, the speed is
			// 1.5 + 0.5 * 1.5 = 2.25.
			r = min_speed + rd.nextFloat()*(3 - min_speed);
			speeds[i] = r;
		}
	}
}
