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

/**
 * Window that reads a starting IPv4 address and one host count per subnet, then opens Results with
 * the counts and the parsed address.
 */
public class Subnets extends JFrame {

    private JTextField t1 = new JTextField(9);
    private JPanel[] p;
    private JLabel l1 = new JLabel("IP in the largest subnet: ");
    private JLabel l2 = new JLabel("Enter the nubmer of useful IPs in the subnetworks, including default gateways");
    private JTextField[] t;
    private JLabel[] l;
    private JButton b1 = new JButton("Ok");
    private int pp = 0;
    private Core c = new Core("11000000101010000000000100000000");

    //CONSTRUCTOR
    public Subnets(int pocet) {
        super("Subnets Calc");
        setSize(500, 300);
        // Three extra grid rows: the address row, the instruction row and the button row; the
        // subnet fields fill rows 2 to pocet+1.
        pocet += 3;
        setLayout(new GridLayout(pocet, 1));
        setLocationRelativeTo(null);
        p = new JPanel[pocet]; //buduci panely
        for (int i = 0; i < pocet; i++) {
            p[i] = new JPanel();
            p[i].setLayout(new FlowLayout());
            add(p[i]);
        }
        p[0].add(l1);
        p[0].add(t1);
        p[1].add(l2);
        // Back to the caller's count, so l, t and pp hold exactly one entry per subnet field.
        pocet -= 3;
        l = new JLabel[pocet];
        t = new JTextField[pocet];
        // Setting the text before the document listener is attached means kontrola does not run
        // for this default value.
        t1.setText("192.168.1.0");
        for (int i = 0; i < pocet; i++) {
            l[i] = new JLabel((i + 1) + ") ");
            t[i] = new JTextField(9);
            p[i + 2].add(l[i]);
            p[i + 2].add(t[i]);
        }
        p[p.length - 1].add(b1);
        pp = pocet;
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

            public void changedUpdate(DocumentEvent e) {
                kontrola();
            }
        });

    }

    //INNER CLASS
    class A1 implements ActionListener {

        private int x;

        public A1(int x) {
            this.x = x;
        }

        /**
         * Invoked when an action occurs.
         */
        public void actionPerformed(ActionEvent e) {
            for (int i = 0; i < x; i++) {

            }
        }
    }

    //METHODS
    public void kontrola() {
        // A trailing dot is rejected here because the "." delimiter would drop the empty last
        // token, so "192.168.1." would otherwise pass as complete.
        if (t1.getText().endsWith(".")) {
            t1.setBackground(Color.RED);
            b1.setEnabled(false);
            return;
        }
        Scanner sc = new Scanner(t1.getText());
        sc.useDelimiter("\\.");
        int[] a = new int[4];

        int b = 0;
        // Parsing stops at the first token that is not an int, so text like "1.a.2.3" leaves b
        // below 4 and fails the count check.
        while (sc.hasNextInt()) {
            // A fifth octet is rejected before writing, which keeps a[b] in bounds.
            if (b > 3) {
                t1.setBackground(Color.RED);
                b1.setEnabled(false);
                return;
            }
            a[b] = sc.nextInt();
            if (a[b] < 0 || a[b] > 255) {
                t1.setBackground(Color.RED);
                b1.setEnabled(false);
                return;
            }
            b++;
        }

        //4 prvky, ok?
        if (b != 4) {
            t1.setBackground(Color.RED);
            b1.setEnabled(false);
            return;
        }

        // c is replaced only when all four octets are valid; on failure the last good address
        // stays, but the button is disabled.
        this.c = new Core(a);

        b1.setEnabled(true);
        t1.setBackground(Color.WHITE);
    }

    /*TLACITKO*/
    public void doit() {
        int y[] = new int[pp];
        boolean jedna = true;
        String s = "In ";
        boolean dva = true;

        for (int i = 0; i < pp; i++) {
            try {
                y[i] = Integer.parseInt(t[i].getText());
                // Counts below 2 are sent to the catch block by forcing a parse failure, so they
                // are reported like non-numbers.
                if (y[i] < 2 || y[i] > Integer.MAX_VALUE - 1) {
                    y[i] = Integer.parseInt("Catch!");
                }
            } catch (NumberFormatException NFE) {
                if (jedna) {
                    // The first bad field replaces the "In " prefix; dva stays true while only one
                    // field is bad, which selects the singular message.
                    s = (i + 1) + ")";
                    jedna = false;
                } else {
                    dva = false;
                    s = s + ", " + (i + 1) + ")";
                }
            }
        }
        if (jedna) {
            Results res = new Results(y, c);
            res.setVisible(true);
        } else {
            s = s + " ";
            if (dva) {
                s = s + "is not a valid number";
            } else {
                s = s + "are not valid numbers";
            }
            JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.WARNING_MESSAGE);
        }
    }
}
