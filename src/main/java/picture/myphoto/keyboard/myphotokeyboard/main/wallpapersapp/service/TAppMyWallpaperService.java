/*
 * Runs a live wallpaper that stacks image layers in a parallax view and moves them according to
 * filtered accelerometer readings. createEngine sets up a centered camera, createScene loads each
 * layer image onto its own 1024×1024 texture, populateScene sets a new scene as the engine scene,
 * and setupGame wraps the sprites in entities, adds them as tiles and starts the wallpaper. The
 * "type" preference in "activity" picks the mode. Type "1" reads only folder files and uses fixed
 * speeds without reversal, while other types may use saved MyBitmap_ images and take speed,
 * direction and reversal from "Settings". startWallpaper rebuilds the tiles for the current mode,
 * and sensor events then set the parallax steps.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.wallpaper.ParallaxTileView;

import resolution.ProgressLabels;

import app.helpers.PrefsHelper;

import scene.DownloadedThemeAdapter;

import options.GameOptions;

import app.graphics.buffer.BufferHolder;

import java.io.File;

import game.BaseGameService;

import region.MessageFormatter;

import textures.TextureManager;
import textures.TextureOptions;

import atlas.BitmapTexture;

import sources.ImageSource;

import app.graphics.context.DrawContext;

import callback.OnCreateSceneCallback;
import callback.OnGameCreatedCallback;
import callback.OnPopulateSceneCallback;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.util.debug.Debug;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class TAppMyWallpaperService extends BaseGameService implements SensorEventListener {

	/**
	 * Weight kept from the previous filtered value in onSensorChanged; the new reading gets 0.2,
	 * so the weights sum to 1.
	 */
	private static final double FILTERING_FACTOR = 0.8;
	public int cameraWidth = 480;
	public int cameraHeight = 800;
	public DrawContext camera;
	public DownloadedThemeAdapter mainScene;
	/**
	 * Number of layer slots, parsed from a string resource in loadSettings; every per-layer array
	 * is sized by it.
	 */
	public int layerCount;
	/**
	 * Per-slot file names set by loadSettings; an empty string marks a slot that gets no sprite,
	 * entity or tile.
	 */
	public String[] layerFiles;
	public ParallaxTileView layerScene;
	public float offsetX, offsetY;
	/**
	 * Speeds come from string resources picked by loadRollSettings or the type "1" branches;
	 * directions are +1 or -1 from loadSettings.
	 */
	public int rollXSpeed, rollYSpeed, xDirection, yDirection;
	/**
	 * Filtered accelerometer values, carried from one sensor event to the next.
	 */
	public float filteredAccelX = 0f;
	public float filteredAccelY = 0f;
	public BufferHolder[] layerEntities;
	public MessageFormatter[] layerSprites;
	public BitmapTexture[] layerTextures;
	/**
	 * Subfolder under the GfxWallpaperDataPath preference that holds bg.png and the layer_N.png
	 * files.
	 */
	public String folder;




	public GameOptions createEngine() {
		long start = System.currentTimeMillis();

		camera = new DrawContext(0, 0, cameraWidth, cameraHeight);
		camera.bounded = true;

		// Origin at the camera center; for 480×800 that is (240, 400).
		camera.setOrigin(cameraWidth / 2, cameraHeight / 2);

		GameOptions engineOptions = new GameOptions(true,
				ScreenOrientation.PORTRAIT_SENSOR,
				 new ProgressLabels(cameraWidth,
						cameraHeight), camera);
		engineOptions.renderOptions.keepScreenOn = true;

		return engineOptions;
	}

	public void createScene(final OnCreateSceneCallback mOnCreateSceneCallback) throws Exception
	{
    	loadSettings();
		// Allocated after loadSettings, because layerCount is only known once it has run.
		layerTextures = new BitmapTexture[layerCount];
		layerEntities = new BufferHolder[layerCount];
		layerSprites = new MessageFormatter[layerCount];

		SharedPreferences preferences = getSharedPreferences("activity", 0);
        String type = preferences.getString("type", "0");

        if(type.equals("1")) {
            for(int i = 0; i < layerCount; i++)
            {
                layerTextures[i] = new BitmapTexture(engine.textureManager, 1024, 1024,
                        TextureOptions.DEFAULT);
            }

            for(int i = 0; i < layerCount; i++)
            {
                // Empty names mark slots beyond the available layers; skipping leaves their sprite
                // null.
                if(layerFiles[i].equalsIgnoreCase("")) continue;
                ImageSource fit = ImageSource.fromFile(new File(PrefsHelper.get(getApplicationContext()).getString("GfxWallpaperDataPath", null)+"/"+folder, layerFiles[i]));
                layerSprites[i] = kotlin.collections.builders.AppHelpers.placeOnTexture(layerTextures[i], fit, 0, 0, false);
                BitmapTexture texture = layerTextures[i];
                texture.i();
            }

            // Type "1" always uses the middle speed resources rather than the user's roll
            // settings.
            rollXSpeed = Integer.parseInt(getString(R.string.rollXSpeed10));
            rollYSpeed = Integer.parseInt(getString(R.string.rollYSpeed10));
        }else {
            loadRollSettings();

            for(int i = 0; i < layerCount; i++)
            {
                layerTextures[i] = new BitmapTexture(engine.textureManager, 1024, 1024,
                        TextureOptions.DEFAULT);
            }

            File dir = new File(PrefsHelper.get(getApplicationContext()).getString("GfxWallpaperDataPath", null)+"/"+folder);
            // l is the folder's entry count minus one. Slots below l load MyBitmap_i.png from
            // "Path" whatever their file name. Given loadSettings' naming, slots at or above l are
            // empty except slot 0 when l is 0 or less. E.g. 4 entries give l = 3, so slots 0 to 2
            // use MyBitmap_0 to MyBitmap_2.
            int l = dir.list().length - 1;
            for(int i = 0; i < layerCount; i++)
            {
                if(i<l){

                    layerSprites[i] = kotlin.collections.builders.AppHelpers.placeOnTexture(layerTextures[i], ImageSource.fromFile(new File(PrefsHelper.get(getApplicationContext()).getString("Path", "")+"/MyBitmap_"+i+".png")), 0, 0, false);
                    BitmapTexture texture = layerTextures[i];
                    texture.i();

                }else if(!layerFiles[i].equalsIgnoreCase("")){

                    ImageSource fit = ImageSource.fromFile(new File(PrefsHelper.get(getApplicationContext()).getString("GfxWallpaperDataPath", null)+"/"+folder, layerFiles[i]));

                    layerSprites[i] = kotlin.collections.builders.AppHelpers.placeOnTexture(layerTextures[i], fit, 0, 0, false);
                    BitmapTexture texture = layerTextures[i];
                    texture.i();

                }
            }
        }

		// Reports completion only after every texture has been filled.
		mOnCreateSceneCallback.onCreateSceneFinished();
	}

	public void populateScene(final OnPopulateSceneCallback mOnPopulateSceneCallback) throws Exception {
		// setupGame later hangs the parallax view on this same scene object.
		this.mainScene = new DownloadedThemeAdapter();
		engine.scene = this.mainScene;

		mOnPopulateSceneCallback.onPopulateSceneFinished(this.mainScene);
	}

	public void setupGame(final DownloadedThemeAdapter sceneHandler, final OnGameCreatedCallback mOnGameCreatedCallback) throws Exception {
		this.layerScene = new ParallaxTileView(0.0f, 0.0f, 0f);

        SharedPreferences preferences = getSharedPreferences("activity", 0);
        String type = preferences.getString("type", "0");

		// Type "1" is never reversed; other types read "layerSpeed", which defaults to 1.
		if(type.equals("1")) {
			// Type "1" is never reversed. Other types read "layerSpeed", which defaults to 1 (small
			// offset, as the settings screen shows it).
			layerScene.setReversed(0);
		}else {
			SharedPreferences layerS = getSharedPreferences("Settings", 0);
			layerScene.setReversed(layerS.getInt("layerSpeed", 1));
		}

		// All layers share an offset taken from slot 0's sprite, so layerSprites[0] must be
		// loaded. E.g. a 1024×1024 sprite gives (480-1024)/2 = -272 and (800-1024)/2 = -112.
		offsetX = (cameraWidth - layerSprites[0].getWidth()) / 2.0f;
		offsetY = (cameraHeight - layerSprites[0].getHeight()) / 2.0f;

		// tileCount is incremented with each add so it stays equal to the size of tiles.
		for(int i = 0; i < layerCount; i++)
		{
			if(!layerFiles[i].equalsIgnoreCase(""))
			{
				layerEntities[i] = new BufferHolder(offsetX, offsetY, layerSprites[i], engine.vertexBufferObjectManager);
				ParallaxTileView.TileItem tile = new ParallaxTileView.TileItem(0.1f, 0.1f, layerEntities[i]);
				layerScene.tiles.add(tile);
				layerScene.tileCount++;
			}
		}
		mainScene.parallax = layerScene;
		mainScene.parallaxEnabled = true;
		mainScene.parallaxChangeX = 100.0f;
		mainScene.parallaxChangeY = 100.0f;
		mainScene.parallaxResetX = true;
		mainScene.parallaxResetY = true;

		// A failure while notifying is logged and swallowed, so startWallpaper still runs.
		try {
			Debug.a(getClass().getSimpleName() + ".onGameCreated @(Thread: '" + Thread.currentThread().getName() + "')");

			this.notifyGameCreated();
		} catch (final Throwable pThrowable) {
			Debug.b(getClass().getSimpleName() + ".onGameCreated failed. @(Thread: '" + Thread.currentThread().getName() + "')", pThrowable);
		}

		// startWallpaper rebuilds all layers again for the current type.
		this.startWallpaper();
	}
	
	@Override
	public void onDestroy() {
		// The listener is removed first so sensor events stop writing to layerScene while teardown
		// runs.
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.unregisterListener(this);
		
		for (int i = 0; i < layerCount; i++) {
			if (layerTextures[i] != null) {
				// Unload the texture, or drop it if it is still waiting to be loaded
				org.andengine.opengl.texture.b_2 texture = layerTextures[i];
				TextureManager manager = texture.a;
				// The manager's sets are read and changed under its lock. Loaded textures are
				// queued for unloading, and textures still waiting are dropped from toBeLoaded and
				// managed. Textures in neither set are left alone.
				synchronized (manager) {
					if (manager.managed.contains(texture)) {
						if (manager.loaded.contains(texture)) {
							manager.toBeUnloaded.add(texture);
						} else if (manager.toBeLoaded.remove(texture)) {
							manager.managed.remove(texture);
						}
					}
				}
			}
		}
		
		// A failure in releaseGame is printed and destruction still continues.
		try {
			releaseGame();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		stopSelf();
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Same monitor as the synchronized startWallpaper, so step updates never interleave with a
		// rebuild.
		synchronized (this) {
			// E.g. starting at 0 with a steady 9.8 reading, the filtered value goes 1.96, then
			// 3.53, and keeps approaching 9.8.
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// Low-pass filter on the accelerometer values
				filteredAccelX = (float) (FILTERING_FACTOR * filteredAccelX +
						(0.2 * event.values[0]));
				filteredAccelY = (float) (FILTERING_FACTOR * filteredAccelY +
						(0.2 * event.values[1]));
				// Step is direction × filtered value × speed; e.g. direction -1, filtered 2.0 and
				// speed 5 give -10.
				layerScene.stepX = xDirection * filteredAccelX * rollXSpeed;
				layerScene.stepY = yDirection * filteredAccelY * rollYSpeed;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public synchronized void startWallpaper() {
		super.startWallpaper();

		GameOptions engineOptions = createEngine();
		

		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	    
	    SharedPreferences preferences = getSharedPreferences("activity", 0);
        String type = preferences.getString("type", "0");

		if(type.equals("1")) {
			resetLayers();
		}else {
			reloadLayers();
		}

	}

	/**
	 * Re-reads the layer layout and roll settings, then empties tiles and refills the existing
	 * textures. It relies on layerTextures and layerEntities from createScene being at least
	 * layerCount long.
	 */
	public final void reloadLayers(){
        loadSettings();
        loadRollSettings();
        this.layerScene.tiles.clear();
        this.layerScene.tileCount = 0;

        for(int i = 0; i < layerCount; i++) {
            if(layerTextures[i]!=null){
                // Each texture's sources are cleared and it is flagged for update before new
                // images are placed at (0, 0).
                layerTextures[i].sources.clear();
                layerTextures[i].updateNeeded = true;
            }
        }
        File dir = new File(PrefsHelper.get(getApplicationContext()).getString("GfxWallpaperDataPath", null)+"/"+folder);
        int l = dir.list().length - 1;
        for (int i = 0; i < layerCount; i++) {
            // Unlike createScene, the i < l choice is made only for non-empty names, which with
            // loadSettings' naming means slot 0 and slots 1 to l-1.
            if (!layerFiles[i].equalsIgnoreCase("")) {
                if(i<l){

                    layerSprites[i] = kotlin.collections.builders.AppHelpers.placeOnTexture(layerTextures[i], ImageSource.fromFile(new File(PrefsHelper.get(getApplicationContext()).getString("Path", "")+"/MyBitmap_"+i+".png")), 0, 0, false);
                    BitmapTexture texture = layerTextures[i];
                    texture.i();
                }else{
                    ImageSource fit = ImageSource.fromFile(new File(PrefsHelper.get(getApplicationContext()).getString("GfxWallpaperDataPath", null)+"/"+folder, layerFiles[i]));
                    layerSprites[i] = kotlin.collections.builders.AppHelpers.placeOnTexture(layerTextures[i], fit, 0, 0, false);
                    BitmapTexture texture = layerTextures[i];
                    texture.i();
                }
            }

        }

        offsetX = (cameraWidth - layerSprites[0].getWidth()) / 2.0f;
        offsetY = (cameraHeight - layerSprites[0].getHeight()) / 2.0f;

        for (int i = 0; i < layerCount; i++) {
            if (!layerFiles[i].equalsIgnoreCase("")) {
                layerEntities[i] = new BufferHolder(offsetX, offsetY, layerSprites[i], this.engine.vertexBufferObjectManager);
                ParallaxTileView.TileItem tile = new ParallaxTileView.TileItem(0.1f, 0.1f, layerEntities[i]);
                layerScene.tiles.add(tile);
                layerScene.tileCount++;
            }
        }
        SharedPreferences layerS = getSharedPreferences("Settings", 0);
        // Reversal is read from "layerSpeed", defaulting to 1, the same as in setupGame.
        layerScene.setReversed(layerS.getInt("layerSpeed", 1));

    }

	/**
	 * Type "1" rebuild: only folder files, with the same clearing, centering and tile steps as
	 * reloadLayers.
	 */
	public final void resetLayers(){
		loadSettings();
		this.layerScene.tiles.clear();
		this.layerScene.tileCount = 0;

		for(int i = 0; i < layerCount; i++) {
			if(layerTextures[i]!=null){
				layerTextures[i].sources.clear();
				layerTextures[i].updateNeeded = true;
			}
		}
		for(int i = 0; i < layerCount; i++)
		{
			if(!layerFiles[i].equalsIgnoreCase(""))
			{
				ImageSource fit = ImageSource.fromFile(new File(PrefsHelper.get(getApplicationContext()).getString("GfxWallpaperDataPath", null)+"/"+folder, layerFiles[i]));
				layerSprites[i] = kotlin.collections.builders.AppHelpers.placeOnTexture(layerTextures[i], fit, 0, 0, false);
				layerTextures[i].i();
			}
		}


		offsetX = (cameraWidth - layerSprites[0].getWidth()) / 2.0f;
		offsetY = (cameraHeight - layerSprites[0].getHeight()) / 2.0f;

		for(int i = 0; i < layerCount; i++)
		{
			if(!layerFiles[i].equalsIgnoreCase(""))
			{
				layerEntities[i] = new BufferHolder(offsetX, offsetY, layerSprites[i], this.engine.vertexBufferObjectManager);
				ParallaxTileView.TileItem tile = new ParallaxTileView.TileItem(0.1f, 0.1f, layerEntities[i]);
				layerScene.tiles.add(tile);
				layerScene.tileCount++;
			}
		}
		// No reversal and middle speeds, matching the type "1" path in createScene and setupGame.
		layerScene.setReversed(0);
		rollXSpeed = Integer.parseInt(getString(R.string.rollXSpeed10));
		rollYSpeed = Integer.parseInt(getString(R.string.rollYSpeed10));
	}

	/**
	 * Sets layerCount, folder, axis directions and layerFiles; type "1" always uses +1 on both
	 * axes.
	 */
	public void loadSettings () {

        layerCount = Integer.parseInt(getString(R.string.layer_count10));

        SharedPreferences preferences = getSharedPreferences("activity", 0);
        String type = preferences.getString("type", "0");

		if(type.equals("1")) {
			int rand = PrefsHelper.get(getApplicationContext()).getInt("wallP", 1);

			folder = PrefsHelper.get(getApplicationContext()).getString("wallPfolder", "");
			xDirection = 1;
			yDirection = 1;

		}else {
            int rand = PrefsHelper.get(getApplicationContext()).getInt("wallC", 1);

			folder = PrefsHelper.get(getApplicationContext()).getString("wallPfolder", "");

			SharedPreferences invertS = getSharedPreferences("Settings", 0);
			// invertSide 1 gives +1; any other value, including the default 0, gives -1. invertUp
			// works the same way for Y.
			if(invertS.getInt("invertSide", 0) == 1){
				xDirection = 1;
			}else {
				xDirection = -1;
			}

			SharedPreferences settings = getSharedPreferences("Settings", 0);
			if(settings.getInt("invertUp", 0) == 1){
				yDirection = 1;
			}else {
				yDirection = -1;
			}

		}

		layerFiles = new String[layerCount];

        File dir = new File(PrefsHelper.get(getApplicationContext()).getString("GfxWallpaperDataPath", null)+"/"+folder);

        // E.g. 4 folder entries give l = 3, and with 5 slots the names are bg.png, layer_1.png,
        // layer_2.png, "", "".
        int l = dir.list().length - 1;

		for (int i = 0; i < layerCount; i++) {
			if (i == 0) {
				layerFiles[i] = "bg.png";
			} else if (i < l) {
				layerFiles[i] = "layer_" + i + ".png";
			} else {
				layerFiles[i] = "";
			}
		}
	}

	/**
	 * rollSide maps 0 to rollXSpeed9 and 1, the default, to rollXSpeed11; any other value maps to
	 * rollXSpeed10. rollUp picks the Y resources the same way.
	 */
	public final void loadRollSettings()
	{
		SharedPreferences rollSide = getSharedPreferences("Settings", 0);
		rollXSpeed = rollSide.getInt("rollSide", 1);
		switch (rollXSpeed) {
		case 0:
			rollXSpeed = Integer.parseInt(getString(R.string.rollXSpeed9));
			break;
		case 1:
			rollXSpeed = Integer.parseInt(getString(R.string.rollXSpeed11));
			break;
		default:
			rollXSpeed = Integer.parseInt(getString(R.string.rollXSpeed10));
			break;
		}
		SharedPreferences rollUp = getSharedPreferences("Settings", 0);
		rollYSpeed = rollUp.getInt("rollUp", 1);
		switch (rollYSpeed) {
		case 0:
			rollYSpeed = Integer.parseInt(getString(R.string.rollYSpeed9));
			break;
		case 1:
			rollYSpeed = Integer.parseInt(getString(R.string.rollYSpeed11));
			break;
		default:
			rollYSpeed = Integer.parseInt(getString(R.string.rollYSpeed10));
			break;
		}

	}

}
