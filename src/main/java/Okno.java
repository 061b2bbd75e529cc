/*
 * Main calculator window, where the IP and mask fields drive every result. The CIDR and
 * minimum-host fields only rewrite the mask field, and that field's listener then recomputes. Each
 * recompute parses both fields into ip and maska, keeping the previous value when a field is
 * invalid, and derives the prefix, host count, network, usable range and broadcast. Focus decides
 * which fields may be overwritten, so the focused field is never rewritten by the chain of
 * listeners.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Scanner;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class Okno extends JFrame {
	private JPanel[] p = new JPanel[7];
	private JLabel[] l = new JLabel[7];
	private JLabel netadd;
	private JLabel useful;
	private JLabel bc;
	private JTextField[] t = new JTextField[4];
	public Core ip;
	public Core maska;
	
	private JMenuBar mb = new JMenuBar();
	private JMenu m1 = new JMenu("Extensions");
	private JMenuItem mi1;
	private JMenuItem mi2;
	
	public Okno() {
		super("IP Calc @devuser");
		this.setSize(300, 300);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setLayout(new GridLayout(7,1));
		this.setLocationRelativeTo(null);
		
		this.setJMenuBar(mb);
		mb.add(m1);
		
		mi1 = new JMenuItem("SubnetsCalc");
		mi2 = new JMenuItem("WildCard");
		m1.add(mi1);
		m1.add(mi2);
		
		for(int i = 0; i < 7; i++) {
			p[i] = new JPanel();
			p[i].setLayout(new FlowLayout());
			this.add(p[i]);
			l[i] = new JLabel();
			p[i].add(l[i]);
			// Only the first four rows get text fields; the last three show results in extra
			// labels added below.
			if(i < 4) {
				t[i] = new JTextField(9);
				p[i].add(t[i]);
			}
		}
		
		l[0].setText("IP: ");
		l[1].setText("Mask: ");
		l[2].setText("Mask (CIDR): ");
		l[3].setText("Minimum IPs: ");
		l[4].setText("Network address: ");
		l[5].setText("Useful addresses: ");
		l[6].setText("Broadcast: ");
		
		t[0].setText("192.168.1.1");
		t[1].setText("255.255.255.0");
		t[2].setText("24");
		t[3].setText("254");
		
		netadd = new JLabel("192.168.1.0");
		p[4].add(netadd);
		useful = new JLabel("192.168.1.1 - 192.168.1.254");
		p[5].add(useful);
		bc = new JLabel("192.168.1.255");
		p[6].add(bc);
		
		// The start values match the default field text, so the results are consistent before the
		// first edit.
		int[] defaultIp = {192,168,1,1};
		ip = new Core(defaultIp);
		int[] defaultMaska = {255,255,255,0};
		maska = new Core(defaultMaska);
		
		//Listeners
		
		mi1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = "";
				int x = 0;
				Object o = JOptionPane.showInputDialog(null, "Enter the number of subnets", "Subnets Calc", JOptionPane.QUESTION_MESSAGE);
				try {
					// A cancelled dialog returns null, and the resulting exception just ends the
					// handler.
					s = o.toString();
					try {
						x = Integer.parseInt(s, 10);
						if(x < 1) {
							// Parsing this text fails on purpose, so values below 1 get the same
							// error as non-numbers.
							s = "Catch!";
							x = Integer.parseInt(s, 10);
						}
					} catch(NumberFormatException NFE) {
						JOptionPane.showMessageDialog(null, "Enter a valid number, bigger than 0",
								"Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
				} catch(NullPointerException NPE) {
					return;
				}
				Subnets subnets = new Subnets(x);
				subnets.setVisible(true);
			}
		});
		
		mi2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WildCard wildCard = new WildCard();
				wildCard.setVisible(true);
				
			}
		});

		t[0].getDocument().addDocumentListener(new VysledekListener());
		t[1].getDocument().addDocumentListener(new VysledekListener());
		
		t[2].getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				cidrchange();
			}
			public void removeUpdate(DocumentEvent e) {
				cidrchange();
			}
			public void changedUpdate(DocumentEvent arg0) {
				cidrchange();
			}
		});
		
		t[3].getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				minchange();
			}
			public void removeUpdate(DocumentEvent e) {
				minchange();
			}
			public void changedUpdate(DocumentEvent arg0) {
				minchange();
			}
		});
		
	}
	
	class VysledekListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			vysledek();
		}
		public void removeUpdate(DocumentEvent e) {
			vysledek();
		}
		public void changedUpdate(DocumentEvent arg0) {
			vysledek();
		}
	}
	
	public static void main(String[] args) {
		Okno okno = new Okno();
		okno.setVisible(true);
	}
	
	/**
	 * Parses field x, 0 for the IP and 1 for the mask, as four dotted octets. On any error it
	 * colours the field red and returns the current ip or maska, so the results keep the last
	 * valid value.
	 */
	private Core ipchange(int x) {
		Core c;
		if(x == 0) {
			c = ip;
		} else {
			c = maska;
		}
		// The dot delimiter would let a trailing dot through, so 1.2.3.4. is rejected here.
		if(t[x].getText().endsWith(".")) {
			t[x].setBackground(Color.RED);
			return c;
		}
		Scanner sc = new Scanner(t[x].getText());
		sc.useDelimiter("\\.");
		int[] a = new int[4];
		
		int b = 0;
		// hasNextInt stops at the first non-number, so 1.2.x.4 ends with b at 2 and fails the
		// count check.
		while(sc.hasNextInt()) {
			if(b > 3) {
				t[x].setBackground(Color.RED);
				return c;
			}
			a[b] = sc.nextInt();
			if(a[b] < 0 || a[b] > 255) {
				t[x].setBackground(Color.RED);
				return c;
			}
			b++;
		}
		if(b == 4) {
			if(x == 1) {
				Core cc = new Core(a);
				if(cc.testMask()) {
					t[x].setBackground(Color.WHITE);
					return cc;
				} else {
					t[x].setBackground(Color.RED);
					return c;
				}
			} else {
				t[x].setBackground(Color.WHITE);
				return new Core(a);
			}
		} else {
			t[x].setBackground(Color.RED);
			return c;
		}
	}
	
	/**
	 * Turns a prefix of 1 to 30 into a mask with that many leading ones, so 24 gives
	 * 255.255.255.0. Unparsable text leaves a at 0, which is rejected.
	 */
	private void cidrchange() {
		int a = 0;
		try {
			a = Integer.parseInt(t[2].getText());
		} catch(NumberFormatException e) {}
		if(a<1 || a > 30) {
			t[2].setBackground(Color.RED);
			return;
		}
		String s = "";
		for(int i = 0; i < 32; i++) {
			if(a > 0) {
				s += "1";
				a--;
			} else {
				s += "0";
			}
		}
		Core c = new Core(s);
		// Writing the mask only while this field has focus avoids a loop. The mask listener
		// recomputes, and vysledek skips the CIDR field because it is focused.
		if(this.getFocusOwner() == t[2]) {
			t[1].setText(c.getIP());
		}
		t[2].setBackground(Color.WHITE);
	}
	
	public void minchange() {
		long a = 0;
		try {
			a = Integer.parseInt(t[3].getText());
		} catch(NumberFormatException e) {}
		if(a < 2 || a > 2147483646) {
			t[3].setBackground(Color.RED);
			return;
		}
		// Two extra addresses cover the network and broadcast, and the smallest power of two
		// reaching that sets the host bits. For 254 this gives 256, binary 1 followed by eight
		// zeros, which is padded with 23 ones to 255.255.255.0.
		a += 2;
		boolean ready = true;
		long b = 1;
		String s = "00000000000000000000000000000000";
		while(ready) {
			b*= 2;
			if(b >= a) {
				s = Long.toString(b,2);
				String ss = "";
				for(int i = 0; i < 32 - s.length(); i++) {
					ss+="1";
				}
				s=ss+s;
				ready = false;
			}
		}
		Core c = new Core(s);
		if(this.getFocusOwner() == t[3]) {
			t[1].setText(c.getIP());
		}
		t[3].setBackground(Color.WHITE);
	}
	
	private void vysledek() {
		ip = ipchange(0);
		maska = ipchange(1);
		
		if(this.getFocusOwner() != t[2]) {
			t[2].setText(maska.cidr()+"");
		}
		
		if(this.getFocusOwner() != t[3]) {
			// The host count is 2 to the number of zero bits, minus 2, so /24 gives 254.
			t[3].setText( (long)(Math.pow(2, 32-maska.cidr()) - 2) + "");
		}
		
		Core csit = ip.getNetCore(maska);
		// The network address is shown before getPlus, which raises csit's own octets to the first
		// usable address.
		netadd.setText(csit.getIP());
		String s;
		s = csit.getPlus() + " - ";
		csit = ip.getBcCore(maska);
		bc.setText(csit.getIP());
		s += csit.getMinus();
		useful.setText(s);
	}
}
