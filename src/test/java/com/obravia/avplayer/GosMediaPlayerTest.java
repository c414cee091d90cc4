/*
 * Exercises GosMediaPlayer under Robolectric the way the live and gallery screens use it.
 * videoFrame builds 40-byte frames: a 32-byte little-endian header followed by an 8-byte payload.
 * livePlayer opens a port, asks for YUV420 output, and records each decoded picture's byte size
 * while drawing it on an ErVideoView. The tests cover decoding and snapshots, recording and file
 * playback, and the negative returns for bad input and a released port.
 */
package com.obravia.avplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.ErVideoView;
import com.zaldefen.media.player.util.Packet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The player as the screens drive it, fed with frames in the stand-in camera's format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GosMediaPlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * BLUE in ARGB is R 0x20, G 0x60, B 0xC0, the values the snapshot test checks per channel.
     */
    private static final int W = 64, H = 36, BLUE = 0xFF2060C0;

    /** A video frame: the 32-byte header, then "SOLC" and the colour. */
    private static byte[] videoFrame(int no, int colour) {
        byte[] f = new byte[40];
        put(f, 0, Packet.intToByteArray_Little(no));
        put(f, 4, Packet.intToByteArray_Little(no == 0 ? 1 : 2));
        put(f, 8, Packet.intToByteArray_Little(1));
        put(f, 12, Packet.intToByteArray_Little(5));
        put(f, 16, Packet.intToByteArray_Little(no * 200));
        put(f, 20, Packet.shortToByteArray_Little((short) W));
        put(f, 22, Packet.shortToByteArray_Little((short) H));
        // 8 is the payload length, the four letters plus the four-byte colour, so 32 + 8 = 40
        // bytes in all. Bytes 24 to 27 stay zero.
        put(f, 28, Packet.intToByteArray_Little(8));
        put(f, 32, new byte[]{'S', 'O', 'L', 'C'});
        put(f, 36, Packet.intToByteArray_Little(colour));
        return f;
    }

    private static void put(byte[] dst, int off, byte[] src) {
        System.arraycopy(src, 0, dst, off, src.length);
    }

    /** Starts a player the way the live screens do, its pictures drawn on an ErVideoView. */
    private GosMediaPlayer livePlayer(final List<Integer> yuvSizes) {
        // The view is only drawn on; nothing asserts on it.
        final ErVideoView view = new ErVideoView(RuntimeEnvironment.getApplication());
        GosMediaPlayer player = new GosMediaPlayer();
        player.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int size, int width, int height, int rate,
                                    int stamp, int code, int reserved, String aiInfo) {
                // Only YUV420 callbacks are counted, so yuvSizes.size() is the number of decoded
                // pictures.
                if (type == DecType.YUV420) {
                    yuvSizes.add(size);
                    view.update(ByteBuffer.wrap(data), width, height);
                }
            }
        });
        // getPort is called before the player is configured and started.
        player.getPort();
        player.setDecodeType(DecType.YUV420);
        player.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);
        player.start(100);
        return player;
    }

    @Test
    public void frameBecomesPictureAndSnapshot() throws Exception {
        // CopyOnWriteArrayList, so appends from any callback thread are safe while the test reads
        // the list.
        List<Integer> yuvSizes = new CopyOnWriteArrayList<>();
        GosMediaPlayer player = livePlayer(yuvSizes);
        byte[] frame = videoFrame(0, BLUE);
        assertEquals(0, player.putFrame(frame, frame.length, 1));
        // 64 × 36 × 3 / 2 = 3456 bytes: a full Y plane plus quarter-size U and V planes.
        assertEquals(W * H * 3 / 2, (int) yuvSizes.get(0));

        File pic = new File(tmp.getRoot(), "snap.jpg");
        // The file is named .jpg, but its bytes are a BMP: "BM", width 64 at offset 18 and height
        // -36 at offset 22, the negative height meaning rows run top-down.
        assertEquals(0, player.capture(pic.getPath()));
        byte[] bmp = Files.readAllBytes(pic.toPath());
        assertEquals('B', bmp[0]);
        assertEquals('M', bmp[1]);
        assertEquals(W, Packet.byteArrayToInt_Little(bmp, 18));
        assertEquals(-H, Packet.byteArrayToInt_Little(bmp, 22));
        // the first pixel (B, G, R) is the frame's colour, within the YUV round trip
        int b = bmp[54] & 0xff, g = bmp[55] & 0xff, r = bmp[56] & 0xff;
        // A tolerance under 6 per channel allows for rounding in the RGB to YUV to RGB round trip.
        assertTrue(Math.abs(b - 0xC0) < 6 && Math.abs(g - 0x60) < 6 && Math.abs(r - 0x20) < 6);
        player.stop();
        player.releasePort();
    }

    @Test
    public void recordingMakesAFileThatPlaysBack() throws Exception {
        List<Integer> yuvSizes = new CopyOnWriteArrayList<>();
        GosMediaPlayer player = livePlayer(yuvSizes);
        File rec = new File(tmp.getRoot(), "rec.h264");
        assertEquals(0, player.startRecord(rec.getPath(), 101));
        for (int i = 0; i < 3; i++) {
            byte[] f = videoFrame(i, BLUE);
            player.putFrame(f, f.length, 1);
        }
        assertEquals(0, player.stopRecord());
        // Three frames of 40 bytes give exactly 120 bytes, so the file holds each frame whole,
        // header included.
        assertEquals(3 * 40, rec.length());
        byte[] tail = videoFrame(3, BLUE);
        player.putFrame(tail, tail.length, 1);
        assertEquals("frames after stopRecord are not recorded", 3 * 40, rec.length());
        player.releasePort();

        // the recording plays in a file player, as the gallery screen plays it
        final CountDownLatch finished = new CountDownLatch(1);
        final List<Long> times = new CopyOnWriteArrayList<>();
        List<Integer> played = new CopyOnWriteArrayList<>();
        // Built with livePlayer so the decode callback counts pictures, then stopped before the
        // file is opened for decoding.
        GosMediaPlayer filePlayer = livePlayer(played);
        filePlayer.stop();
        filePlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType type, long in1, long in2) {
                if (type == RecEventType.AVRetPlayRecTime) {
                    times.add(in1);
                } else if (type == RecEventType.AVRetPlayRecFinish) {
                    finished.countDown();
                }
            }
        });
        assertEquals(0, filePlayer.startDecH264(rec.getPath(), false, 10));
        filePlayer.start(10);
        // Waits at most 5 seconds for the finish event, then expects one picture and one time
        // event per recorded frame.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(3, played.size());
        assertEquals(3, times.size());
        filePlayer.releasePort();
    }

    @Test
    public void errorsNoFramesBadFrameBadFile() throws Exception {
        List<Integer> yuvSizes = new CopyOnWriteArrayList<>();
        GosMediaPlayer player = livePlayer(yuvSizes);

        // no frame decoded yet: no snapshot
        File pic = new File(tmp.getRoot(), "none.jpg");
        // Before any frame is decoded, capture returns -1 and creates no file.
        assertEquals(-1, player.capture(pic.getPath()));
        assertFalse(pic.exists());

        // a frame whose payload is not a picture, and one cut short
        byte[] bad = videoFrame(0, BLUE);
        // Overwriting the first payload byte breaks the "SOLC" mark, so putFrame returns a
        // negative value.
        bad[32] = 'X';
        assertTrue(player.putFrame(bad, bad.length, 1) < 0);
        byte[] cut = videoFrame(0, BLUE);
        // Only 20 bytes, fewer than the 32-byte header.
        assertTrue(player.putFrame(cut, 20, 1) < 0);
        assertTrue(yuvSizes.isEmpty());

        // a file that holds no frames, and one that is not there
        File junk = new File(tmp.getRoot(), "junk.h264");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Three stray bytes hold no frame; both this file and a missing path give -1.
        assertEquals(-1, player.startDecH264(junk.getPath(), false, 10));
        assertEquals(-1, player.startDecH264(new File(tmp.getRoot(), "missing").getPath(), false, 10));

        // a released port takes no frames
        player.releasePort();
        byte[] good = videoFrame(0, BLUE);
        // After releasePort, putFrame returns a negative value, and still no picture has been
        // decoded in this test.
        assertTrue(player.putFrame(good, good.length, 1) < 0);
        assertArrayEquals(new Integer[0], yuvSizes.toArray(new Integer[0]));
    }
}
