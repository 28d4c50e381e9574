/*
 * Exercises AlbumActivity as PublishActivity's photo picker. It is fed real small image files
 * through a content provider registered under the media authority. Tests build the album from the
 * intent PublishActivity starts for a result and tap grid cells. They then return the album's
 * result to PublishActivity with answer and inspect the form's imagePaths. The same flow covers
 * the folder popup, the preview screen, removing a chosen photo, the camera path and a device
 * without external storage.
 */
package com.pelvitix.freelove.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.publish.PublishActivity;
import com.pelvitix.freelove.tools.album.AlbumActivity;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Small real image files in a folder. */
    static ArrayList<String> photos(File dir, String... names) throws IOException {
        // Every name gets 8x8 PNG data, so files named .jpg or .jpeg are still PNG-encoded; paths
        // are returned in the order given.
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : names) {
            File file = new File(dir, name);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getPath());
        }
        return paths;
    }

    /** The device's media index: lists the given images, oldest first, as the album queries it. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. mediaStore fills this list
         * before registering, and every query returns all of it, whatever the selection or sort
         * order.
         */
        static List<String> paths;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA column is offered, which is all the album reads from its query here.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        /**
         * Writes change nothing and report no rows.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static void mediaStore(List<String> paths) {
        // Mounted state is set first; the last test shows the album scans nothing when storage is
        // missing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Media.paths = paths;
        // Registered under the authority MediaStore image URIs use, so the album's query reaches
        // this provider.
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    /** Waits for the album to load, then taps the photos at the given grid positions. */
    static void select(AlbumActivity album, int... positions) {
        GridView grid = (GridView) album.findViewById(R.id.id_gridView);
        // Cell 0 is the camera tile, as the shooting step shows, so photos start at 1 and a count
        // above 1 means some have loaded.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 1);
        for (int position : positions) {
            // Each cell is built fresh from the adapter and its image view clicked, which toggles
            // that photo's selection.
            grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_item_image).performClick();
        }
    }

    static AlbumActivity openAlbum(ShadowActivity.IntentForResult start) {
        return Robolectric.buildActivity(AlbumActivity.class, start.intent).setup().get();
    }

    static void answer(Activity caller, ShadowActivity.IntentForResult start, Activity picker) {
        // Feeds the picker's result code and intent to the caller as if the activity started for a
        // result had returned.
        shadowOf(caller).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void switchesFoldersSelectsUpToFivePreviewsRemovesAndShoots() throws Exception {
        File dcim = tmp.newFolder("DCIM");
        List<String> all = photos(dcim, "1.png", "2.jpg", "3.jpeg", "4.png");
        // A file that is not an image; the DCIM count of 4 later proves it is left out.
        new File(dcim, "notes.txt").createNewFile();
        all.addAll(photos(tmp.newFolder("Shots"), "5.png", "6.png", "7.png"));
        mediaStore(all);
        PublishActivity publish = PublishTest.openPublish();
        ShadowActivity.IntentForResult start = PublishTest.addPhotos(publish);
        AlbumActivity album = openAlbum(start);
        GridView grid = (GridView) album.findViewById(R.id.id_gridView);
        // Six taps over cells 1 to 6 exceed the limit: the sixth is refused with a toast and the
        // button counts 5.
        select(album, 1, 2, 3, 4, 5, 6);
        assertEquals("最多可以选择5张图片！", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(5)", PublishTest.text(album, R.id.btn_submit));

        // 文件夹按图片数排：所有图片 7，/DCIM 4，/Shots 3；文件夹里只列图片
        album.findViewById(R.id.id_choose_dir).performClick();
        // The folder list lives in a popup window, reached through the application shadow.
        ListView dirs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_list_dir);
        assertEquals(3, dirs.getAdapter().getCount());
        // Row 1 is DCIM under the ordering stated above.
        dirs.performItemClick(null, 1, 0);
        assertEquals("/DCIM", PublishTest.text(album, R.id.id_choose_dir));
        // The grid then holds exactly DCIM's 4 images, with no extra cell.
        assertEquals(4, grid.getAdapter().getCount());

        album.findViewById(R.id.tv_selected_count).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageWatcherActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets all 5 selected paths; DCIM holds only 4, so selections from other
        // folders are included.
        assertEquals(5, preview.getStringArrayListExtra("images").size());

        album.findViewById(R.id.btn_submit).performClick();
        answer(publish, start, album);
        // The form's list is kept by reference, and the later steps check their results through
        // it.
        List<String> chosen = PublishActivity.getForm(publish).imagePaths;
        assertEquals(5, chosen.size());
        // Kept to prove that removing the first photo shifts the rest up.
        String second = chosen.get(1);

        // 点第一张照片：预览里删掉它
        ((AdapterView<?>) publish.findViewById(R.id.hlv_listview)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult watch = shadowOf(publish).getNextStartedActivityForResult();
        ImageWatcherActivity watcher = Robolectric.buildActivity(ImageWatcherActivity.class, watch.intent).setup().get();
        watcher.findViewById(R.id.btn_delete).performClick();
        watcher.findViewById(R.id.imgbtn_action_back).performClick();
        // Delete followed by back produces the watcher's result; handing it to publish drops the
        // photo.
        answer(publish, watch, watcher);
        assertEquals(4, chosen.size());
        assertEquals(second, chosen.get(0));

        // 拍一张
        start = PublishTest.addPhotos(publish);
        AlbumActivity shooting = openAlbum(start);
        select(shooting, 0);
        // Cell 0 starts image capture for a result, and the target file is exposed through the
        // static cameraUri.
        ShadowActivity.IntentForResult camera = shadowOf(shooting).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        String shot = AlbumActivity.cameraUri.getPath();
        shadowOf(shooting).receiveResult(camera.intent, Activity.RESULT_OK, null); // 相机没存下照片
        assertEquals("拍照失败！", ShadowToast.getTextOfLatestToast());
        // An OK result with no file on disk keeps the album open for another try.
        assertFalse(shooting.isFinishing());
        // Writing a file where cameraUri points makes the next OK result succeed and finish the
        // album.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(shot));
        shadowOf(shooting).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(shooting.isFinishing());
        answer(publish, start, shooting);
        assertEquals(5, chosen.size());
        // The shot is appended after the 4 kept photos, at index 4.
        assertEquals(shot, chosen.get(4));
    }

    @Test
    public void withoutExternalStorageThereAreNoFolders() {
        // With storage removed, the album toasts on start and the folder button opens no popup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.id_choose_dir).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
