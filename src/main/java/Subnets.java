/*
 * Collects a start address and one host count per subnet, then opens Results when the button is
 * pressed. The address field is checked on every edit, and c is updated and the button enabled
 * only for four valid octets. Host counts are checked only on the press, and any invalid entries
 * are listed in one warning instead of opening results.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class Subnets extends JFrame {
	private JTextField t1 = new JTextField(9);
	private JPanel[]  p;
	private JLabel l1 = new JLabel("IP in the largest subnet: ");
	private JLabel l2 = new JLabel("Enter the nubmer of useful IPs in the networks, including default gateway");
	private JTextField[]  t;
	private JLabel[]  l;
	private JButton b1 = new JButton("Ok");
	private int pp = 0;
	private Core c = new Core("11000000101010000000000100000000");
	
	public Subnets(int pocet) {
		super("Subnets Calc");
		this.setSize(500, 300);
		// Three extra rows hold the address field, the instruction text and the button.
		pocet += 3;
		this.setLayout(new GridLayout(pocet,1));
		this.setLocationRelativeTo(null);
		
		p = new JPanel[pocet];
		for(int i = 0; i < pocet; i++) {
			p[i] = new JPanel();
			p[i].setLayout(new FlowLayout());
			add(p[i]);
		}
		
		p[0].add(l1);
		p[0].add(t1);
		p[1].add(l2);
		
		pocet -= 3;
		
		l = new JLabel[pocet];
		t = new JTextField[pocet];
		
		t1.setText("192.168.1.0");
		
		for(int i = 0; i < pocet; i++) {
			l[i] = new JLabel((i+1) + ") ");
			t[i] = new JTextField(9);
			p[i+2].add(l[i]);
			p[i+2].add(t[i]);
		}
		
		p[p.length-1].add(b1);
		
		pp = pocet;
		
		//Listeners
		
		b1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doit();
			}
		});
		
		t1.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				kontrola();
			}
			public void removeUpdate(DocumentEvent e) {
				kontrola();
			}
			public void changedUpdate(DocumentEvent arg0) {
				kontrola();
			}
		});
	}
	
	class CountListener implements ActionListener {
		private int x;
		public CountListener(int x) {
			this.x = x;
		}
		public void actionPerformed(ActionEvent e) {
					
			for(int i = 0; i < x; i++) {}
		}
	}
	
	public void kontrola() {
		// A trailing dot, more than four parts, an octet outside 0 to 255 or fewer than four
		// numbers each disable the button.
		if(t1.getText().endsWith(".")) {
			t1.setBackground(Color.RED);
			b1.setEnabled(false);
			return;
		}
		Scanner sc = new Scanner(t1.getText());
		sc.useDelimiter("\\.");
		int[] a = new int[4];
		
		int b = 0;
		while(sc.hasNextInt()) {
			if(b > 3) {
				t1.setBackground(Color.RED);
				b1.setEnabled(false);
				return;
			}
			a[b] = sc.nextInt();
			if(a[b] < 0 || a[b] > 255) {
				t1.setBackground(Color.RED);
				b1.setEnabled(false);
				return;
			}
			b++;
		}
		if(b == 4) {
			c = new Core(a);
			b1.setEnabled(true);
			t1.setBackground(Color.WHITE);
		} else {
			t1.setBackground(Color.RED);
			b1.setEnabled(false);
			return;
		}
		
	}
	
	public void doit() {
		int[] y = new int[pp];
		// jedna stays true while no entry has failed, and dva while at most one has, which chooses
		// between the singular and plural message. For example, fields 2 and 5 failing gives 2),
		// 5) are not valid numbers.
		boolean jedna = true;
		String s = "In ";
		boolean dva = true;
		for(int i = 0; i < pp; i++) {
			try {
				y[i] = Integer.parseInt(t[i].getText());
				if(y[i] < 2 || y[i] > 2147483646) {
					// Out-of-range values are reported the same way as unparsable ones
					y[i] = Integer.parseInt("Catch!");
				}
			} catch(NumberFormatException NFE) {
				if(jedna) {
					// The first failure replaces the initial text of s.
					s = (i+1) + ")";
					jedna = false;
				} else {
					dva = false;
					s += ", " + (i+1) + ")";
				}
				
			}
		}
		if(jedna) {
			// Results receives the counts in field order and c as the start address.
			Results res = new Results(y, c);
			res.setVisible(true);
		} else {
			s += " ";
			if(dva) {
				s += "is not a valid number";
			} else {
				s += "are not valid numbers";
			}
			JOptionPane.showMessageDialog(null, s,
					"Error", JOptionPane.WARNING_MESSAGE);
		}
	}

}
