/*
 * Tests the applet as its host would run it, each one opening a TestHost into the inherited field
 * h, which HostCase closes after the test. Figures come from the params of the shipped mworld.jnlp
 * page or from key and value lists encoded by TestHost.open. Input goes through the AWT event
 * queue, and positions are read after a paint.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** What the applet and its toolbar offer, through the applet as its host starts it. */
public class AppletTest extends HostCase {
	@Test
	public void theShippedPageShowsItsFigure() throws Exception {
		// The path is relative, so the page is only found when the working directory holds
		// mworld.jnlp.
		String page = new String(Files.readAllBytes(Paths.get("mworld.jnlp")), "UTF-8");
		// Only params whose name and value are all word characters match, and a later duplicate
		// overwrites an earlier one in the map.
		Matcher m = Pattern.compile("<param name=\"(\\w+)\" value=\"(\\w+)\"/>").matcher(page);
		Map<String, String> params = new HashMap<>();
		while (m.find()) params.put(m.group(1), m.group(2));
		h = new TestHost(params);
		assertNull(h.error());
		assertEquals(10, h.m_applet.m_VObj.size());
		assertEquals(20, h.m_applet.m_canvas.m_grid);
		OpeObj mid = h.obj("M"), circle = h.obj("circle"), c = h.obj("C");
		assertTrue(mid instanceof Midpoint && circle instanceof Circle2 && h.obj("labelC") instanceof CLabel);
		assertEquals(260, mid.m_baseX, 1e-9);
		// The circle's x offset is expected to equal the x distance from M to C.
		assertEquals(c.m_baseX - mid.m_baseX, circle.m_subX, 1e-9);
		assertEquals("C", h.obj("labelC").m_string);
		assertEquals("Triangle ABC", h.obj("title").m_string);
	}

	@Test
	public void stopEndsTheRepaintThreadAndStartBeginsANewOne() throws Exception {
		h = TestHost.open(point("P", 100, 100));
		// m_mworld is private, so reflection reads the thread that is running after the host's
		// start().
		java.lang.reflect.Field f = mworld.class.getDeclaredField("m_mworld");
		f.setAccessible(true);
		Thread first = (Thread) f.get(h.m_applet);
		h.m_applet.stop();
		// The two-second bound makes a thread that keeps running fail the next assertion instead
		// of hanging the test.
		first.join(2000);
		assertFalse(first.isAlive());
		h.m_applet.start();
		// A finished Thread cannot run again, so an alive thread in the field means start() made a
		// new one.
		assertTrue(((Thread) f.get(h.m_applet)).isAlive());
	}

	@Test
	public void dataThatIsNotAFigureLeavesAnEmptyCanvas() throws Exception {
		Map<String, String> params = new HashMap<>();
		// A single data param whose bytes do not form a figure the loader accepts.
		params.put("data0", "4D4F0000");
		h = new TestHost(params);
		assertEquals("illegal data file!!", h.error());
		assertTrue(h.m_applet.m_VObj.isEmpty());
		assertTrue(h.m_applet.m_canvas.isShowing());
		h.close();
		h = new TestHost(new HashMap<>());
		assertTrue(h.error() != null);
		assertTrue(h.m_applet.m_VObj.isEmpty());
	}

	@Test
	public void draggingAFreePointMovesItAndTheMidpointFollows() throws Exception {
		h = TestHost.open(point("A", 100, 100), point("B", 200, 100), rel("Midpoint", "M", "A", "B"));
		// A moves to (140,160), so M is ((140+200)/2, (160+100)/2) = (170,130).
		h.drag(100, 100, 140, 160);
		assertAt(h.obj("A"), 140, 160);
		assertAt(h.obj("M"), 170, 130);
	}

	@Test
	public void angleMeasuresTheMiddlePointsAngle() throws Exception {
		h = TestHost.open(point("P", 100, 60), point("Q", 100, 160));
		h.choose("ANGLE");
		assertEquals(21, h.m_applet.m_canvas.m_mode);
		assertEquals("(ANGLE) -- show the angle of 3 clicked points", h.m_applet.m_message.m_label.getText());
		h.click(100, 60);
		h.click(100, 160);
		// The first two clicks pick P and Q, and the third, on empty canvas, adds a point. Q is
		// the vertex, with P straight above and the new point straight right, so the angle is 90.
		h.click(220, 160);
		assertEquals(3, h.count("BasicPoint"));
		Angle a = (Angle) h.last("Angle");
		assertTrue(a.m_relObj1 == h.obj("P") && a.m_relObj2 == h.obj("Q"));
		assertEquals("90.0", a.m_str);
	}

	@Test
	public void lengthGivesTheDistanceInGridUnits() throws Exception {
		// "grid" and 20 travel inside the encoded figure data. P to Q is 60 by 80 pixels, 100 in
		// all, which at 20 per unit gives 5.0.
		h = TestHost.open("grid", 20, point("P", 100, 100), point("Q", 160, 180));
		h.choose("LENGTH");
		h.click(300, 300);
		assertEquals(2, h.m_applet.m_VObj.size());
		h.click(100, 100);
		h.click(160, 180);
		assertEquals("5.0", h.text(h.last("Length")));
	}

	@Test
	public void undoTakesBackTheLastStepAndMoveObjectReturnsToMoving() throws Exception {
		h = TestHost.open(point("P", 100, 100));
		h.drag(100, 100, 150, 120);
		h.choose("A_POINT");
		h.click(300, 200);
		assertEquals(2, h.count("BasicPoint"));
		assertEquals(3, h.m_applet.m_canvas.m_mode);
		// Each undo takes back one step: first the new point, then the drag of P.
		h.press(h.m_applet.m_control.m_undo);
		assertEquals(1, h.count("BasicPoint"));
		h.press(h.m_applet.m_control.m_undo);
		assertEquals(100, h.obj("P").m_baseX, 1e-9);
		assertEquals(3, h.m_applet.m_canvas.m_mode);
		h.press(h.m_applet.m_control.m_browse);
		assertEquals(0, h.m_applet.m_canvas.m_mode);
		assertEquals("MOVE_OBJECT", h.m_applet.m_control.m_sentaku.getSelectedItem());
	}

	@Test
	public void theMenuKeyLeavesOutToolsWhoseFlagIs0() throws Exception {
		// The menu flags ride in the figure data ahead of one point named P, and the single 0 flag
		// is expected to drop ANGLE.
		h = TestHost.open("menu", "1111111111111111111110111111", "kind", "BasicPoint", "name", "P");
		assertEquals(24, h.m_applet.m_control.m_sentaku.getItemCount());
		for (int i = 0; i < 24; i++) {
			assertFalse("ANGLE".equals(h.m_applet.m_control.m_sentaku.getItem(i)));
		}
	}
}
