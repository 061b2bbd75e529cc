/*
 * Tests for the IP calculator's windows and for the arithmetic in Core. Each test builds a window
 * and finds its fields, labels and buttons by their position in the component tree using all. It
 * types text into fields and reads back what the listeners wrote. Swing work runs through edt,
 * which rethrows the handler's own exception. Focus-dependent tests call focus outside the event
 * thread, and zavri disposes every window so Results windows from one test cannot be found by the
 * next.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the program's own windows on the event thread, as the menu handlers of Okno do; needs a
 * display (xvfb-run on a machine without one).
 */
public class IpCalcTest {

	static void edt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch(InvocationTargetException e) {
			// Unwrapping makes a failed assertion inside the runnable fail the test as itself, not
			// as an InvocationTargetException.
			throw e.getCause();
		}
	}

	// Every component of class k below c, in the order the windows add them.
	static <T> List<T> all(Container c, Class<T> k) {
		List<T> list = new ArrayList<>();
		for(Component x : c.getComponents()) {
			if(k.isInstance(x)) {
				list.add(k.cast(x));
			}
			if(x instanceof Container) {
				// Depth-first recursion lists a nested panel's components right after that panel,
				// so the indices used in the tests depend on this order.
				list.addAll(all((Container) x, k));
			}
		}
		return list;
	}

	// The handlers of CIDR, Minimum IPs and WildCard act only for the field that owns the focus.
	static void focus(JFrame f, JTextField t) throws Throwable {
		edt(() -> {
			f.setVisible(true);
			t.requestFocusInWindow();
		});
		// Focus arrives asynchronously. This polls up to 100 times at 50 ms, about five seconds,
		// and sleeps off the event thread so the focus events can be processed.
		for(int i = 0; i < 100 && f.getFocusOwner() != t; i++) {
			Thread.sleep(50);
			edt(() -> t.requestFocusInWindow());
		}
		assertSame(t, f.getFocusOwner());
	}

	// Network address, useful addresses and broadcast of the main window.
	static String vysledek(Okno o) {
		List<JLabel> l = all(o, JLabel.class);
		// Indices 5, 7 and 9 follow the label order of Okno, so any layout change shifts them.
		return l.get(5).getText() + " | " + l.get(7).getText() + " | " + l.get(9).getText();
	}

	@AfterEach
	void zavri() throws Throwable {
		edt(() -> {
			for(Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void networkInfo() throws Throwable {
		edt(() -> {
			Okno o = new Okno();
			List<JTextField> t = all(o, JTextField.class);
			t.get(0).setText("172.16.5.77");
			t.get(1).setText("255.255.240.0");
			// 5 AND 240 is 0 in the third octet, giving network 172.16.0.0. A /20 leaves 12 host
			// bits, which is 4096 addresses and 4094 usable.
			assertEquals("172.16.0.0 | 172.16.0.1 - 172.16.15.254 | 172.16.15.255", vysledek(o));
			assertEquals("20", t.get(2).getText());
			assertEquals("4094", t.get(3).getText());
		});
	}

	@Test
	void maskFromCidr() throws Throwable {
		Okno o = new Okno();
		List<JTextField> t = all(o, JTextField.class);
		focus(o, t.get(2));
		edt(() -> {
			// A /27 leaves 5 host bits: 32 addresses, 30 usable, applied to the address Okno
			// starts with.
			t.get(2).setText("27");
			assertEquals("255.255.255.224", t.get(1).getText());
			assertEquals("192.168.1.0 | 192.168.1.1 - 192.168.1.30 | 192.168.1.31", vysledek(o));
			assertEquals("30", t.get(3).getText());
		});
	}

	@Test
	void maskFromMinimumIps() throws Throwable {
		Okno o = new Okno();
		List<JTextField> t = all(o, JTextField.class);
		focus(o, t.get(3));
		edt(() -> {
			// A /26 gives only 62 usable addresses, so 63 needs the next size up, /25 with 126.
			t.get(3).setText("63");
			assertEquals("255.255.255.128", t.get(1).getText());
		});
	}

	@Test
	void wildCardBothWays() throws Throwable {
		WildCard w = new WildCard();
		List<JTextField> t = all(w, JTextField.class);
		focus(w, t.get(0));
		edt(() -> t.get(0).setText("255.255.252.0"));
		// The wildcard is the per-octet complement of the mask: 255 - 252 = 3.
		assertEquals("0.0.3.255", t.get(1).getText());
		focus(w, t.get(1));
		edt(() -> t.get(1).setText("0.0.0.63"));
		assertEquals("255.255.255.192", t.get(0).getText());
	}

	@Test
	void subnetsLargestFirst() throws Throwable {
		edt(() -> {
			Subnets s = new Subnets(3);
			List<JTextField> t = all(s, JTextField.class);
			t.get(0).setText("10.1.7.9");
			t.get(1).setText("50");
			t.get(2).setText("20");
			t.get(3).setText("100");
			all(s, JButton.class).get(0).doClick();
		});
		// The list is filled on the event thread and read only after invokeAndWait has returned.
		List<String> l = new ArrayList<>();
		edt(() -> {
			for(Window w : Window.getWindows()) {
				if(w instanceof Results && w.isVisible()) {
					all((Results) w, JLabel.class).forEach(x -> l.add(x.getText()));
				}
			}
		});
		assertEquals(List.of(
				"ID: 3 (100x IP)", "Network address: 10.1.7.0", "Broadcast: 10.1.7.127", "Mask: 255.255.255.128", "Cidr: /25",
				"ID: 1 (50x IP)", "Network address: 10.1.7.128", "Broadcast: 10.1.7.191", "Mask: 255.255.255.192", "Cidr: /26",
				"ID: 2 (20x IP)", "Network address: 10.1.7.192", "Broadcast: 10.1.7.223", "Mask: 255.255.255.224", "Cidr: /27"), l);
	}

	@Test
	void maskRules() {
		assertTrue(new Core(new int[] {255, 255, 255, 252}).testMask());
		// The /31 and /32 masks are refused alongside a non-contiguous mask.
		assertFalse(new Core(new int[] {255, 255, 255, 254}).testMask());
		assertFalse(new Core(new int[] {255, 255, 255, 255}).testMask());
		assertFalse(new Core(new int[] {255, 0, 255, 0}).testMask());
		assertTrue(new Core(new int[] {0, 0, 0, 255}).testAll());
		assertFalse(new Core(new int[] {255, 0, 255, 0}).testAll());
	}

	@Test
	void plusCarriesAcrossOctet() {
		// Adding one to 255 in the last octet carries into the third.
		assertEquals("10.0.1.0", new Core(new int[] {10, 0, 0, 255}).getPlusCore().getIP());
	}

	@Test
	void badFieldTurnsRedAndKeepsLastGood() throws Throwable {
		edt(() -> {
			Okno o = new Okno();
			List<JTextField> t = all(o, JTextField.class);
			String dobry = vysledek(o);
			// A malformed address and an out-of-range octet both turn the field red and leave the
			// results as they were.
			for(String bad : new String[] {"1.2.3.", "256.1.1.1"}) {
				t.get(0).setText(bad);
				assertEquals(Color.RED, t.get(0).getBackground(), bad);
				assertEquals(dobry, vysledek(o), bad);
			}
			t.get(1).setText("255.0.255.0");
			assertEquals(Color.RED, t.get(1).getBackground());
			assertEquals(dobry, vysledek(o));
		});
	}

	@Test
	void subnetsRefusesBadStart() throws Throwable {
		edt(() -> {
			Subnets s = new Subnets(1);
			// With only three octets the field turns red and the button stays disabled.
			all(s, JTextField.class).get(0).setText("10.1.7");
			assertEquals(Color.RED, all(s, JTextField.class).get(0).getBackground());
			assertFalse(all(s, JButton.class).get(0).isEnabled());
		});
	}
}
