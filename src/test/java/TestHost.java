import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.DebugGraphics;

/**
 * Plays the host's part for the tests: an AppletStub that serves the params, mworld in a Frame,
 * init() and start(), and user input sent through the AWT event queue to the real components.
 */
class TestHost implements AppletStub {
	final Map<String, String> m_params;
	final mworld m_applet = new mworld();
	final Frame m_frame = new Frame("mworld");

	TestHost(Map<String, String> params) throws Exception {
		m_params = params;
		m_applet.setStub(this);
		m_frame.add(m_applet);
		m_applet.init();
		m_applet.start();
		m_frame.setSize(600, 450);
		m_frame.setVisible(true);
		sync();
		paint();
	}

	/** Opens the applet on a figure given as keys and values, as the README describes the data. */
	static TestHost open(Object... figure) throws Exception {
		return new TestHost(params(figure));
	}

	/**
	 * Encodes 'O' 'M', the skipped int, then each String as a string and each Integer as an int
	 * (the value after "string" as text; nested arrays in line), then "theend", into the params
	 * data0, data1, ...
	 */
	static Map<String, String> params(Object... figure) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('O');
		out.write('M');
		write(out, 0, false);
		List<Object> items = new ArrayList<>();
		flatten(figure, items);
		for (int i = 0; i < items.size(); i++) {
			write(out, items.get(i), i > 0 && "string".equals(items.get(i - 1)));
		}
		write(out, "theend", false);
		StringBuilder hex = new StringBuilder();
		for (byte b : out.toByteArray()) {
			hex.append(String.format("%02X", b & 0xff));
		}
		Map<String, String> params = new HashMap<>();
		for (int i = 0; i * 32 < hex.length(); i++) {
			params.put("data" + i, hex.substring(i * 32, Math.min(hex.length(), i * 32 + 32)));
		}
		return params;
	}

	private static void flatten(Object[] figure, List<Object> items) {
		for (Object o : figure) {
			if (o instanceof Object[]) flatten((Object[]) o, items);
			else items.add(o);
		}
	}

	private static void write(ByteArrayOutputStream out, Object value, boolean text) {
		if (value instanceof Integer) {
			int v = (Integer) value;
			out.write(v >> 8);
			out.write(v);
			return;
		}
		String s = (String) value;
		write(out, s.length(), false);
		for (char c : s.toCharArray()) {
			if (text) {
				out.write(c >> 8);
			}
			out.write(c);
		}
	}

	static void sync() throws Exception {
		EventQueue.invokeAndWait(() -> { });
	}

	void post(AWTEvent e) throws Exception {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
		sync();
	}

	void mouse(int id, int x, int y) throws Exception {
		int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		post(new MouseEvent(m_applet.m_canvas, id, System.currentTimeMillis(), mods, x, y, 1, false));
	}

	void click(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, x, y);
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
		paint();
	}

	void drag(int x1, int y1, int x2, int y2) throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, x1, y1);
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
		paint();
	}

	/** Picks a tool in the Choice as a user does: the item is selected and its event is sent. */
	void choose(String item) throws Exception {
		Choice choice = m_applet.m_control.m_sentaku;
		choice.select(item);
		if (!item.equals(choice.getSelectedItem())) throw new AssertionError(item + " is not offered");
		post(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
		paint();
	}

	void press(Button button) throws Exception {
		post(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
		paint();
	}

	/** Paints the canvas, which is where dependent objects compute their positions. */
	void paint() throws Exception {
		EventQueue.invokeAndWait(() -> m_applet.m_canvas.update(m_applet.m_canvas.getGraphics()));
	}

	OpeObj obj(String name) {
		return m_applet.findObj(name);
	}

	/** The newest object of that kind that is not deleted, or null. */
	OpeObj last(String kind) {
		for (int i = m_applet.m_VObj.size() - 1; i >= 0; i--) {
			OpeObj o = (OpeObj) m_applet.m_VObj.elementAt(i);
			if (!o.m_deleted && o.isKind(kind)) {
				return o;
			}
		}
		return null;
	}

	int count(String kind) {
		int n = 0;
		for (Object o : m_applet.m_VObj) {
			if (!((OpeObj) o).m_deleted && ((OpeObj) o).isKind(kind)) {
				n++;
			}
		}
		return n;
	}

	/** The text that an object's paint draws, read back from a logging Graphics. */
	String text(OpeObj o) throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		DebugGraphics.setLogStream(new PrintStream(log, true, "UTF-8"));
		DebugGraphics g = new DebugGraphics(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB).getGraphics());
		g.setDebugOptions(DebugGraphics.LOG_OPTION);
		o.paint(m_applet.m_canvas, g, 0);
		Matcher m = Pattern.compile("Drawing string: \"([^\"]*)\"").matcher(log.toString("UTF-8"));
		return m.find() ? m.group(1) : null;
	}

	String error() throws Exception {
		java.lang.reflect.Field f = mworld.class.getDeclaredField("m_error");
		f.setAccessible(true);
		return (String) f.get(m_applet);
	}

	void close() {
		m_applet.stop();
		m_frame.dispose();
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public String getParameter(String name) {
		return m_params.get(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
