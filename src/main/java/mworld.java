/*
 * Applet that rebuilds a geometry figure from hex-encoded applet parameters. It shows the figure
 * in a canvas between a control bar and a message area, and a background thread repaints the
 * canvas every 150 ms while a blinking object exists. init calls loadData2, which reads bytes
 * through bisread using the shared cursor m_cnt; loadInt, loadString and loadUnicode are built on
 * it. Objects are added to m_VObj in file order, and names are resolved through findObj against
 * objects already loaded. The components are created only after loading, because they take the
 * loaded grid and menu values.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.io.IOException;
import java.util.Vector;

public class mworld extends Applet implements Runnable {
	/**
	 * Figure objects in load order; shared with GeoCanvas, and searched by findObj while loading.
	 */
	Vector m_VObj;
	GeoControl m_control;
	GeoCanvas m_canvas;
	GeoMessage m_message;
	private String m_error;
	/**
	 * Repaint thread; null when not running, so start creates a new one only if none exists.
	 */
	private Thread m_mworld;
	private String m_fname = "";
	/**
	 * Stays 20 unless the data header has a "grid" entry; passed to GeoCanvas.
	 */
	private int m_grid = 20;
	/**
	 * Replaced by the header's "menu" string if present; passed unchanged to GeoControl.
	 */
	private String m_menuFlag = "111111111111111111111111111";
	private final String PARAM_fname = "fname";
	/**
	 * Byte offset across all dataN parameters; starts at 0 and only bisread advances it.
	 */
	int m_cnt;

	/**
	 * Clearing the reference lets a later start or resume launch a fresh thread.
	 */
	public void stop() {
		if (m_mworld != null) {
			m_mworld.stop();
			m_mworld = null;
		}
	}

	/**
	 * Big-endian 16-bit read; the short cast sign-extends, so bytes 0x00,0x14 give 20 while
	 * 0xFF,0xFE give -2.
	 */
	int loadInt() throws IOException {
		int n1 = bisread();
		int n2 = bisread();
		return (short) ((n1 << 8) + n2);
	}
	// Reads the next byte from the hex-encoded "dataN" applet parameters (16 bytes per parameter).
	int bisread() {
		// Example: m_cnt 37 selects parameter "data2" and character pair 10..11. A missing
		// parameter gives null here, and the resulting exception ends loadData2.
		int y = m_cnt / 16;
		int x = m_cnt % 16;
		String nstr = getParameter("data" + y);
		String hex = nstr.substring(x * 2, x * 2 + 2);
		int data = Integer.parseInt(hex, 16);
		m_cnt++;
		return data;
	}
	public void suspend() { if (m_mworld != null) m_mworld.suspend(); }
	/**
	 * Length-prefixed string. A negative length from loadInt throws NegativeArraySizeException.
	 */
	String loadString() throws IOException {
		int data = loadInt();
		byte bstr[] = new byte[data];
		for (int i = 0; i < data; i++) {
			bstr[i] = (byte)bisread();
		}
		// The deprecated hibyte constructor with 0 maps each byte 0..255 straight to the char of
		// the same code.
		return new String(bstr, 0);
	}
	public void paint(Graphics g) {
	}
	public String[][] getParameterInfo() {
		String pinfo[][] = {
			{ PARAM_fname,    "String",   "ﾊﾟﾗﾒｰﾀの説明" },
		};
		return pinfo;
	}
	public void destroy() {
	}
	/**
	 * Restarts the thread through start when it was stopped rather than suspended.
	 */
	public void resume() {
		if (m_mworld != null) 
			m_mworld.resume();
		else
			start();
	}
	/**
	 * m_message exists only after init, so both overloads must be called after init.
	 */
	public void showMessage(int flag) {
		m_message.showMessage(flag);
	}
	public void showMessage(String mes) {
		m_message.showMessage(mes);
	}
	/**
	 * Reads two signature bytes, a skipped 16-bit value, header key/value pairs, then object
	 * records up to "theend". Returns false only on a bad signature; after any exception it
	 * returns true, keeping the objects already loaded.
	 */
	boolean loadData2() {
		try {
			int n1 = bisread();
			int n2 = bisread();
			if (n1 == 79 && n2 == 77){
			} else
			{
				m_error = "illegal data file!!";
				return false;
			}
			// Value read only to advance the cursor; its content is not used.
			loadInt();
			String str = loadString();
			// Only "grid" and "menu" read a value here, so after any other key the next string
			// read is taken as the next key.
			while (!(str.equalsIgnoreCase("kind") || str.equalsIgnoreCase("theend"))) {
				if (str.equalsIgnoreCase("grid"))
					m_grid = loadInt();	
				if (str.equalsIgnoreCase("menu"))
					m_menuFlag = loadString();	
				str = loadString();
			}
			// Fields of the object being assembled; filled by the keys that follow "kind" and
			// cleared after each object is built.
			String kind = null;
			String name = null;
			String nickname = null;
			String string = null;
			double baseX = 0.0;
			double baseY = 0.0;
			double subX = 0.0;
			double subY = 0.0;
			String relName1 = null;
			String relName2 = null;
			String relName3 = null;
			OpeObj relObj1 = null;
			OpeObj relObj2 = null;
			OpeObj relObj3 = null;
			boolean visible = true;
			int color = 0;
			int fillColor = 0;
			boolean fillFlag = false;
			OpeObj FCCircle = null;
			Vector points = new Vector();
			Vector lines = new Vector();
			// Each "kind" or "theend" key first flushes the pending object. For example, kind
			// BasicPoint, name A, baseX 10, then theend adds point A and stops.
			do {
				if (str.equalsIgnoreCase("kind") || str.equalsIgnoreCase("theend")) {
					// kind is null at the first "kind" key, so nothing is built yet.
					if (kind != null)
					{
						// An unrecognized kind adds nothing, but the fields are still reset below.
						if (kind.equalsIgnoreCase("BasicPoint")) {
							BasicPoint bp = new BasicPoint(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(bp);
							bp.setColor(color);
						}
						else if (kind.equalsIgnoreCase("BasicLine")) {
							BasicLine bl = new BasicLine(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(bl);
							bl.setColor(color);
						}
						else if (kind.equalsIgnoreCase("BasicCircle")) {
							BasicCircle bc = new BasicCircle(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(bc);
							bc.setColor(color);
						}
						else if (kind.equalsIgnoreCase("LineSegment")) {
							LineSegment ls = new LineSegment(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(ls);
							// The related objects may be null when a relName key was absent or its
							// name did not match an earlier object.
							ls.setRelObj(relObj1, relObj2, relObj3);
							ls.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Line1Point")) {
							Line1Point lp = new Line1Point(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(lp);
							lp.setRelObj(relObj1, relObj2, relObj3);
							lp.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Line2Points")) {
							Line2Points l2p = new Line2Points(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(l2p);
							l2p.setRelObj(relObj1, relObj2, relObj3);
							l2p.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Circle1")) {
							Circle1 c1 = new Circle1(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(c1);
							c1.setRelObj(relObj1, relObj2, relObj3);
							c1.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Circle2")) {
							Circle2 c2 = new Circle2(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(c2);
							c2.setRelObj(relObj1, relObj2, relObj3);
							c2.setColor(color);
						}
						else if (kind.equalsIgnoreCase("PointOnLine")) {
							PointOnLine pol = new PointOnLine(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(pol);
							pol.setRelObj(relObj1, relObj2, relObj3);
							pol.setColor(color);
						}
						else if (kind.equalsIgnoreCase("PointOnCircle")) {
							PointOnCircle poc = new PointOnCircle(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(poc);
							poc.setRelObj(relObj1, relObj2, relObj3);
							poc.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Midpoint")) {
							Midpoint mp = new Midpoint(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(mp);
							mp.setRelObj(relObj1, relObj2, relObj3);
							mp.setColor(color);
						}
						else if (kind.equalsIgnoreCase("CenterPoint")) {
							CenterPoint cp = new CenterPoint(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(cp);
							cp.setRelObj(relObj1, relObj2, relObj3);
							cp.setColor(color);
						}
						else if (kind.equalsIgnoreCase("ParallelLine")) {
							ParallelLine pl = new ParallelLine(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(pl);
							pl.setRelObj(relObj1, relObj2, relObj3);
							pl.setColor(color);
						}
						else if (kind.equalsIgnoreCase("PerpendicularLine")) {
							PerpendicularLine pl = new PerpendicularLine(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(pl);
							pl.setRelObj(relObj1, relObj2, relObj3);
							pl.setColor(color);
						}
						else if (kind.equalsIgnoreCase("AngleMark")) {
							AngleMark am = new AngleMark(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(am);
							am.setRelObj(relObj1, relObj2, relObj3);
							am.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Angle")) {
							Angle an = new Angle(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(an);
							an.setRelObj(relObj1, relObj2, relObj3);
							an.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Length")) {
							Length len = new Length(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(len);
							len.setRelObj(relObj1, relObj2, relObj3);
							len.setColor(color);
						}
						else if (kind.equalsIgnoreCase("PerpenBisector")) {
							PerpenBisector pb = new PerpenBisector(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(pb);
							pb.setRelObj(relObj1, relObj2, relObj3);
							pb.setColor(color);
						}
						else if (kind.equalsIgnoreCase("IntersectionLL")) {
							IntersectionLL is = new IntersectionLL(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(is);
							is.setRelObj(relObj1, relObj2, relObj3);
							is.setColor(color);
						}
						else if (kind.equalsIgnoreCase("IntersectionLC")) {
							IntersectionLC is = new IntersectionLC(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(is);
							is.setRelObj(relObj1, relObj2, relObj3);
							is.setColor(color);
							// Names starting with "is1" set m_jun to 0; all other names set it to
							// 1.
							if (name.startsWith("is1"))
								is.m_jun = 0;
							else
								is.m_jun = 1;
						}
						else if (kind.equalsIgnoreCase("IntersectionCC")) {
							IntersectionCC is = new IntersectionCC(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(is);
							is.setRelObj(relObj1, relObj2, relObj3);
							is.setColor(color);
							if (name.startsWith("is1"))
								is.m_jun = 0;
							else
								is.m_jun = 1;
						}
						else if (kind.equalsIgnoreCase("SymmetricalPoint")) {
							SymmetricalPoint sp = new SymmetricalPoint(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(sp);
							sp.setRelObj(relObj1, relObj2, relObj3);
							sp.setColor(color);
						}
						else if (kind.equalsIgnoreCase("AngleBisector")) {
							AngleBisector ab = new AngleBisector(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(ab);
							ab.setRelObj(relObj1, relObj2, relObj3);
							ab.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Compass")) {
							Compass com = new Compass(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(com);
							com.setRelObj(relObj1, relObj2, relObj3);
							com.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Ray")) {
							Ray ray = new Ray(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(ray);
							ray.setRelObj(relObj1, relObj2, relObj3);
							ray.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Ray2")) {
							Ray2 ray = new Ray2(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(ray);
							ray.setRelObj(relObj1, relObj2, relObj3);
							ray.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Arc")) {
							Arc arc = new Arc(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(arc);
							arc.setRelObj(relObj1, relObj2, relObj3);
							arc.setColor(color);
						}
						else if (kind.equalsIgnoreCase("Label")) {
							CLabel label = new CLabel(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(label);
							// Labels take only the first related object.
							label.setRelObj(relObj1, null, null);
							label.setColor(color);
							label.m_string = string;
						}
						else if (kind.equalsIgnoreCase("Field")) {
							Field field = new Field(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(field);
							field.setColor(color);
							field.m_string = string;
						}
						else if (kind.equalsIgnoreCase("Polygon")) {
							// Polygons use only the collected point and line lists plus colors;
							// coordinates and visibility are ignored.
							OpePolygon op = new OpePolygon(name);
							m_VObj.addElement(op);
							op.setPoints(points, lines);
							op.setColor(color);
							op.m_fillColor = fillColor;
							op.m_fillFlag = fillFlag;
						}
						else if (kind.equalsIgnoreCase("Pie")) {
							Pie pie = new Pie(name, baseX, baseY, subX, subY, visible);
							m_VObj.addElement(pie);
							pie.setRelObj(relObj1, relObj2, relObj3);
							pie.setPoints(points, lines);
							pie.setColor(color);
							pie.m_fillColor = fillColor;
							pie.m_fillFlag = fillFlag;
						}
						else if (kind.equalsIgnoreCase("FillCircle")) {
							FillCircle fc = new FillCircle(name);
							m_VObj.addElement(fc);
							// A FCCircle that is not a BasicCircle throws ClassCastException,
							// ending the load.
							fc.setCircle((BasicCircle)FCCircle);
							fc.setColor(color);
							fc.m_fillColor = fillColor;
							fc.m_fillFlag = fillFlag;
						}
						// Reset so the next record does not inherit values from this one.
						kind = null;
						name = null;
						nickname = null;
						string = null;
						baseX = 0.0;
						baseY = 0.0;
						subX = 0.0;
						subY = 0.0;
						relName1 = null;
						relName2 = null;
						relName3 = null;
						visible = true;
						relObj1 = null;
						relObj2 = null;
						relObj3 = null;
						color = 0;
						fillColor = 0;
						fillFlag = false;
						points = new Vector();
						lines = new Vector();
						FCCircle = null;
					}
				}
				// Checked after the flush, so the last record is still added before stopping.
				if (str.equalsIgnoreCase("theend")) {
					break;
				} 
				if (str.equalsIgnoreCase("kind"))
				{
					kind = loadString();
				}
				else if (str.equalsIgnoreCase("name"))
				{
					name = loadString();
				}
				else if (str.equalsIgnoreCase("nickname")) {
					nickname = loadString();
				}
				else if (str.equalsIgnoreCase("string")) {
					// Unlike other text values, this uses two bytes per character.
					string = loadUnicode();
				}
				else if (str.equalsIgnoreCase("baseX")) {
					// Coordinates arrive as signed 16-bit integers, -32768..32767, widened to
					// double.
					baseX = loadInt();
				}
				else if (str.equalsIgnoreCase("baseY")) {
					baseY = loadInt();
				}
				else if (str.equalsIgnoreCase("subX")) {
					subX = loadInt();
				}
				else if (str.equalsIgnoreCase("subY")) {
					subY = loadInt();
				}
				else if (str.equalsIgnoreCase("relName1")) {
					relName1 = loadString();
					// Lookup happens at read time, so a forward reference to a later object yields
					// null.
					relObj1 = findObj(relName1);
				}
				else if (str.equalsIgnoreCase("relName2")) {
					relName2 = loadString();
					relObj2 = findObj(relName2);
				}
				else if (str.equalsIgnoreCase("relName3")) {
					relName3 = loadString();
					relObj3 = findObj(relName3);
				}
				else if (str.equalsIgnoreCase("visible")) {
					// Any nonzero value means visible.
					int tmp = loadInt();
					if (tmp == 0)
						visible = false;
					else
						visible = true;
				}
				else if (str.equalsIgnoreCase("color")) {
					color = loadInt();
				}
				else if (str.equalsIgnoreCase("fillColor")) {
					fillColor = loadInt();
				}
				else if (str.equalsIgnoreCase("fillFlag")) {
					int tmp = loadInt();
					if (tmp == 0)
					 	fillFlag = false;
					else
						fillFlag = true;
				}
				else if (str.equalsIgnoreCase("polygonPoints")) {
					String pname = loadString();
					// Each polygonPoints entry appends one object, preserving file order; unknown
					// names append null.
					points.addElement(findObj(pname));
				}
				else if (str.equalsIgnoreCase("polygonLines")) {
					String lname = loadString();
					lines.addElement(findObj(lname));
				}
				else if (str.equalsIgnoreCase("FCCircle")) {
					String fcname = loadString();
					FCCircle = findObj(fcname);
				}
				// Unrecognized keys fall through all branches without reading a value.
				str = loadString();
			}
			while (true);
		}
		catch (Exception re) {
			re.printStackTrace();
			m_error = re.toString();
		}
		return true;
	}
	/**
	 * The null check prevents a second repaint thread.
	 */
	public void start() {
		if (m_mworld == null) {
			m_mworld = new Thread(this);
			m_mworld.start();
		}
	}
	public String getAppletInfo() {
		return "名前: mworld\r\n" +
		       "著作者: hanako\r\n" +
		       "Microsoft Visual J++ Version 1.1 で作成されました";
	}
	/**
	 * Linear, case-insensitive search. With duplicate names the earliest object wins; returns null
	 * if nothing matches.
	 */
	OpeObj findObj(String objName) {
		OpeObj obj;
		int nSize = m_VObj.size();
		for (int i = 0; i < nSize; i++) {
			obj = (OpeObj)m_VObj.elementAt(i);
			if (obj.m_name.equalsIgnoreCase(objName)) {
				return obj;
			}
		}
		return null;
	}
	/**
	 * When the sleep is interrupted, stop() stops this same thread. ThreadDeath is rethrown so
	 * that it ends the loop rather than being swallowed.
	 */
	public void run() {
		while (true) {
			try {
				// Repaints only while the canvas reports a blinking object, at most once per 150
				// ms.
				if (m_canvas.getBlinkingObj() != null) {
					m_canvas.repaint();
				}
				Thread.sleep(150);
			} catch (InterruptedException e) {
				stop();
			} catch (ThreadDeath e) {
				throw e;
			}
		}
	}
	/**
	 * Data must load before the components are created, since GeoCanvas needs m_grid and
	 * GeoControl needs m_menuFlag.
	 */
	public void init() {
		m_VObj = new Vector();
		String rstr = getParameter(PARAM_fname);
		// m_fname keeps its empty default when the parameter is absent.
		if (rstr != null)
			m_fname = rstr;
		// The result is ignored, so a bad signature still yields an empty figure with default grid
		// and menu.
		loadData2();
		m_canvas = new GeoCanvas(this, m_VObj, m_grid);
		m_control = new GeoControl(this, m_canvas, m_menuFlag);
		m_message = new GeoMessage(this);
		setLayout(new BorderLayout());
		add("North",  m_control);
		add("Center", m_canvas);
		add("South",  m_message);
	}
	/**
	 * Reads a count, then one big-endian byte pair per char; bytes 0x01,0x02 give char 258.
	 */
	String loadUnicode() throws IOException {
		int data = loadInt();
		char cstr[] = new char[data];
		for (int i = 0; i < data; i++) {
			byte ud = (byte)bisread();
			byte ld = (byte)bisread();
			// Masking with 0xff undoes the sign extension of the byte casts, so a byte such as
			// 0x80 contributes 128, not -128.
			cstr[i] = (char)((ud & 0xff) * 256 + (ld & 0xff));
		}
		return new String(cstr);
	}
}
