/*
 * Tests DrawAdManager's draw-ad waterfall against a loopback ReportServer. setUp starts a new
 * server on a free port, and every AdInfo built by entry() points reportInfo at it. Reports
 * therefore land in server.reports, which the tests poll with a timeout. The manager comes from
 * getInstance and is kept across both tests.
 */
package com.lannevel.union.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.draw.AdInfo;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.server.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawAdManagerTest {

    private final DrawAdManager manager = DrawAdManager.getInstance();
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication());
        // Port 0 takes any free port, so getUrl() must be read after this, which entry() does.
        server = new ReportServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a waterfall entry with fixed cpm "8.5" and wfSort "1"; these reappear verbatim in the
     * expected click report.
     */
    private AdInfo entry(String source, String id) {
        AdInfo entry = new AdInfo();
        entry.source = source;
        entry.id = id;
        entry.cpm = "8.5";
        entry.wfSort = "1";
        entry.reportInfo = server.getUrl();
        return entry;
    }

    @Test
    public void aFailingEntryIsReportedAndTheNextOneLoads() throws Exception {
        // The empty tt id makes the tt stub's load fail with 40004, so the waterfall must fall
        // through to gdt.
        UnionAdSlot slot = new UnionAdSlot(1, List.of(entry("tt", ""), entry("gdt", "gdt-3"), entry("ks", "ks-4")));
        manager.preloadDrawAdWf(slot);
        manager.preloadDrawAdWf(slot);

        UnionDrawVideoAd drawAd = manager.getDrawAd(slot);
        assertEquals("gdt", drawAd.getSource());
        assertEquals("gdt-3", drawAd.getId());
        assertEquals("8.5", drawAd.getCpm());
        // A preloaded ad is handed out once; the slot is then empty.
        assertNull(manager.getDrawAd(slot));
        AdReporter.reportClick(drawAd.getAdInfo());
        // The second preload found the ad waiting, so only the first one's failure was reported.
        assertEquals("event=error&source=tt&code=40004&msg=empty placement id", server.reports.poll(5, TimeUnit.SECONDS));
        assertEquals("event=click&id=gdt-3&source=gdt&cpm=8.5&wfSort=1&proType=0", server.reports.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void anAdThatIsNoLongerValidIsDropped() throws Exception {
        AdInfo entry = entry("adx", "adx-5");
        entry.validTime = 20;
        UnionAdSlot slot = new UnionAdSlot(0, List.of(entry));
        manager.preloadDrawAdWf(slot);
        // Sleeping 30 outlasts the entry's validTime of 20, so the cached ad must be discarded.
        Thread.sleep(30);
        assertNull(manager.getDrawAd(slot));
    }
}
