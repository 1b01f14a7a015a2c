/*
 * Checks the image and file helpers on real files in a per-test temporary folder: fid-based paths,
 * directory creation and copying, Luban scaling, blur and proportional compression, the
 * media-store image query, random bounds and MD5. Most image checks build a solid-blue JPEG
 * through image(), run a helper, then read the stored size back with Luban's getImageSize, so both
 * the returned bitmap and the written file must have the expected dimensions.
 */
package com.talvenor.locker.base.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalrerio.luban.Luban;
import com.talvenor.locker.TestMediaStore;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import com.talvenor.locker.PhoneTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    /**
     * Deleted after each test, so paths under its root never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileUtilsKeepAnImageByItsFid() throws Exception {
        String original = FileUtils.getFilePathByFid("abc");
        // FileConvert writes folder + "/" + fid, which must be the original's path.
        assertEquals(original, FileUtils.getFolderName(original) + File.separator + "abc");
        HashSet<String> paths = new HashSet<>();
        paths.add(original);
        for (int type = 0; type < 3; type++) {
            String variant = FileUtils.getImagePathByFid("abc", type);
            assertEquals(FileUtils.getFolderName(original), FileUtils.getFolderName(variant));
            paths.add(variant);
        }
        // Four distinct paths: the original plus variants for types 0 to 2, all in the original's
        // folder.
        assertEquals(4, paths.size());

        assertFalse(FileUtils.isFileExist(null));
        assertFalse(FileUtils.isFileExist(""));
        assertFalse(FileUtils.deleteFile(""));
        String file = tmp.getRoot() + "/a/b/c.jpg";
        // Only the parent folders a/b are created; the file itself is not.
        FileUtils.makeDirs(file);
        assertTrue(new File(tmp.getRoot(), "a/b").isDirectory());
        assertFalse(new File(file).exists());

        String copy = tmp.getRoot() + "/d/e.jpg";
        // The copy's folder d does not exist yet, so copyFile has to create it; the length check
        // confirms all three bytes arrive.
        assertTrue(FileUtils.writeToFile(file, new byte[]{1, 2, 3}));
        assertTrue(FileUtils.copyFile(file, copy));
        assertEquals(3, new File(copy).length());
        assertFalse(FileUtils.copyFile(tmp.getRoot() + "/missing", copy));
    }

    @Test
    public void lubanWritesScaledCopiesToTheDestination() throws Exception {
        String src = image(400, 200);
        String dest = tmp.getRoot() + "/out/big";
        // 400x200 fitted into a 100x100 bound keeps the 2:1 ratio, giving width 100 and height 50.
        Bitmap big = Luban.get(RuntimeEnvironment.getApplication()).compress(src, dest, 100, 100);
        assertEquals(100, big.getWidth());
        assertEquals(50, big.getHeight());
        assertArrayEquals(new int[]{100, 50}, Luban.get(null).getImageSize(dest));

        // Never scaled up.
        Bitmap same = Luban.get(null).compress(src, tmp.getRoot() + "/out/same", 1920, 1920);
        assertEquals(400, same.getWidth());

        String thumb = tmp.getRoot() + "/out/thumb";
        // With an 80x80 bound the thumbnail comes out square at 80x80 from the 400x200 source,
        // unlike compress.
        Bitmap small = Luban.get(null).compressImageThumbnail(src, thumb, 80, 80);
        assertEquals(80, small.getWidth());
        assertArrayEquals(new int[]{80, 80}, Luban.get(null).getImageSize(thumb));

        String none = tmp.getRoot() + "/out/none";
        assertNull(Luban.get(null).compress(tmp.getRoot() + "/missing.jpg", none, 100, 100));
        assertFalse(new File(none).exists());
        // No file was written, so the size read back has no positive width.
        assertTrue(Luban.get(null).getImageSize(none)[0] <= 0);
    }

    @Test
    public void imageUtilsBlurAndProportionalCompression() throws Exception {
        // A 20x4 bitmap with columns 0 to 9 black and 10 to 19 white, so column 10 sits on the
        // boundary.
        Bitmap bitmap = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                bitmap.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        // With radius 2, column 10 mixes both colours while columns 0 and 19, far from the
        // boundary, keep theirs; with false the source keeps its white at column 10.
        Bitmap blurred = ImageUtils.getBlurBitmap(bitmap, 2, false);
        int edge = Color.red(blurred.getPixel(10, 1));
        assertTrue(edge > 0 && edge < 255);
        assertEquals(Color.BLACK, blurred.getPixel(0, 1));
        assertEquals(Color.WHITE, blurred.getPixel(19, 1));
        assertEquals(Color.WHITE, bitmap.getPixel(10, 1));
        // A null drawable gives a null bitmap, and blurring that returns null instead of throwing.
        assertNull(ImageUtils.getBlurBitmap(ImageUtils.drawableToBitmap(null), 40, true));

        String src = image(300, 600);
        String out = tmp.getRoot() + "/middle";
        // 300x600 fitted into 100x100 keeps the 1:2 ratio, giving 50x100.
        assertTrue(FileUtils.writeToFile(out, ImageUtils.compressImageByProportion(src, 100, 100, null, 0)));
        assertArrayEquals(new int[]{50, 100}, Luban.get(null).getImageSize(out));
        assertNull(ImageUtils.compressImageByProportion(tmp.getRoot() + "/missing", 100, 100, null, 1));
    }

    @Test
    public void localImagesAreThoseOverTheSize() {
        TestMediaStore.install();
        TestMediaStore.addImage("/sdcard/DCIM/a.jpg", 300000);
        TestMediaStore.addImage("/sdcard/DCIM/b.jpg", 100000);
        TestMediaStore.addImage("/sdcard/DCIM/c.jpg", 250000);
        // Sizes 300000 and 250000 pass the 200000 bound and 100000 does not; c.jpg is expected
        // first, with its fid the MD5 of its path.
        List<PhotoAlbum> list = ImageUtils.getAllLocalImageData(200000);
        assertEquals(2, list.size());
        assertEquals("/sdcard/DCIM/c.jpg", list.get(0).getImgPath());
        assertEquals(MD5Utils.getMD5String("/sdcard/DCIM/c.jpg"), list.get(0).getImgFid());
    }

    @Test
    public void randomNumKeepsBothBounds() {
        HashSet<Integer> seen = new HashSet<>();
        // 200 draws from 3..4 are expected to hit both ends, so the upper bound is inclusive;
        // equal bounds give that one value.
        for (int i = 0; i < 200; i++) {
            seen.add(RandomUtils.getRandomNum(3, 4));
        }
        assertEquals(2, seen.size());
        assertTrue(seen.contains(3) && seen.contains(4));
        assertEquals(5, RandomUtils.getRandomNum(5, 5));
    }

    @Test
    public void md5IsTheFullHexDigest() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.getMD5String(""));
        // The String and byte[] overloads must give the same digest.
        assertEquals(MD5Utils.getMD5String("abc"), MD5Utils.getMD5String("abc".getBytes()));
    }

    /**
     * Writes a solid blue bitmap as JPEG into a new temp file and returns that file's path.
     */
    private String image(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        String path = tmp.newFile().getPath();
        assertTrue(ImageUtils.saveImage(bitmap, path, Bitmap.CompressFormat.JPEG));
        return path;
    }
}
