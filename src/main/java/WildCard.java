/*
 * Converts between a subnet mask and its wildcard in two linked fields. Editing either field
 * validates it and writes the bitwise complement into the other. Each listener knows which field
 * it watches and compares that with the focused field.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Scanner;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WildCard extends JFrame {
	private JPanel p = new JPanel();
	private JTextField[] t = new JTextField[2];
	
	public WildCard() {
		super("Wild Card");
		this.setSize(300, 75);
		this.setLocationRelativeTo(null);
		
		this.setLayout(new GridLayout(1,1));
		p.setLayout(new FlowLayout());
		this.add(p);
		
		t[0] = new JTextField(9);
		t[1] = new JTextField(9);
		p.add(t[0]);
		p.add(t[1]);
		t[0].setText("255.255.255.0");
		t[1].setText("0.0.0.255");
		
		t[0].getDocument().addDocumentListener(new FieldListener(0));
		t[1].getDocument().addDocumentListener(new FieldListener(1));
	}
	
	class FieldListener implements DocumentListener {
		private int ind = 0;
		
		public FieldListener(int ind) {
			this.ind = ind;
		}
		
		public void insertUpdate(DocumentEvent e) {
			vysledek(ind);
		}
		public void removeUpdate(DocumentEvent e) {
			vysledek(ind);
		}
		public void changedUpdate(DocumentEvent arg0) {
			vysledek(ind);
		}
	}
	
	private void vysledek(int y) {
		int x = 0;
		// Any focus owner other than the first field, including none, is treated as the second
		// field.
		if(this.getFocusOwner() == t[0]) {
			x = 0;
		} else {
			x = 1;
		}
		// Only react to edits of the focused field, not to the programmatic update of the other one
		if(y != x) {
			return;
		}
		
		// A trailing dot is rejected here because the dot delimiter would otherwise ignore it.
		if(t[x].getText().endsWith(".")) {
			t[x].setBackground(Color.RED);
			return;
		}
		Scanner sc = new Scanner(t[x].getText());
		sc.useDelimiter("\\.");
		int[] a = new int[4];
		
		int b = 0;
		while(sc.hasNextInt()) {
			if(b > 3) {
				t[x].setBackground(Color.RED);
				return;
			}
			a[b] = sc.nextInt();
			if(a[b] < 0 || a[b] > 255) {
				t[x].setBackground(Color.RED);
				return;
			}
			b++;
		}
		if(b == 4) {
			Core cc = new Core(a);
			if(cc.testAll()) {
				cc = new Core(cc.getNeg());
				if(x != 0) {
					t[0].setText(cc.getIP());
				} else {
					t[1].setText(cc.getIP());
				}
				t[x].setBackground(Color.WHITE);
			} else {
				t[x].setBackground(Color.RED);
				return;
			}
		} else {
			t[x].setBackground(Color.RED);
			return;
		}
	}
}
