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
 private JTextField ipField = new JTextField(9);
 private JPanel[] panels;
 private JLabel startLabel = new JLabel("Starting IP: "),
   hintLabel = new JLabel("Enter the nubmer of useful IPs in the networks, including default gateway");
 private JTextField[] countFields;
 private JLabel[] countLabels;
 private JButton okButton = new JButton("Ok");
 private int count = 0;
 private Core core = new Core("11000000101010000000000100000000");

 public Subnets(int pocet) {
  super("Subnets Calc");
  setSize(300, 300);
  // Three extra grid rows hold the starting IP, the hint and the Ok button around the pocet input
  // rows. For pocet = 4 the grid has 7 rows.
  pocet += 3;
  setLayout(new GridLayout(pocet, 1));
  setLocationRelativeTo(null);

  panels = new JPanel[pocet];
  for (int i = 0; i < pocet; i++) {
   panels[i] = new JPanel();
   panels[i].setLayout(new FlowLayout());
   add(panels[i]);
  }
  panels[0].add(startLabel);
  panels[0].add(ipField);

  panels[1].add(hintLabel);

  pocet -= 3;

  countLabels = new JLabel[pocet];
  countFields = new JTextField[pocet];
  ipField.setText("192.168.1.0");
  for (int i = 0; i < pocet; i++) {
   countLabels[i] = new JLabel(i + 1 + ") ");
   countFields[i] = new JTextField(9);
   panels[i + 2].add(countLabels[i]);
   panels[i + 2].add(countFields[i]);
  }

  panels[panels.length - 1].add(okButton);

  count = pocet;

  okButton.addActionListener(new ActionListener() {
   @Override
   public void actionPerformed(ActionEvent e) {
    doit();
   }
  });

  ipField.getDocument().addDocumentListener(new DocumentListener() {
   @Override
   public void insertUpdate(DocumentEvent e) {
    kontrola();
   }

   @Override
   public void removeUpdate(DocumentEvent e) {
    kontrola();
   }

   @Override
   public void changedUpdate(DocumentEvent e) {
    kontrola();
   }
  });
 }

 class LoopAction implements ActionListener {
  private int limit;

  public LoopAction(int limit) {
   this.limit = limit;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
   for (int i = 0; i < limit; i++)
    ;
  }
 }

 /**
  * Validates the starting IP field; marks it red and disables the button
  * unless it holds exactly four octets in the range 0-255.
  */
 public void kontrola() {
  // A trailing dot has to be rejected here because the Scanner with a "." delimiter drops the
  // empty last token, so "1.2.3.4." would otherwise pass.
  if (ipField.getText().endsWith(".")) {
   ipField.setBackground(Color.RED);
   okButton.setEnabled(false);
   return;
  }

  Scanner sc = new Scanner(ipField.getText());
  sc.useDelimiter("\\.");
  int[] octets = new int[4];
  int count = 0;
  while (sc.hasNextInt()) {
   // A fifth integer token means more than four octets, so the field is rejected before writing
   // past the array.
   if (count > 3) {
    ipField.setBackground(Color.RED);
    okButton.setEnabled(false);
    return;
   } else {
    octets[count] = sc.nextInt();
    if (octets[count] < 0 || octets[count] > 255) {
     ipField.setBackground(Color.RED);
     okButton.setEnabled(false);
     return;
    } else {
     count = count + 1;
    }
   }
  }
  // Fewer than four octets, or a non-integer token that stops the loop early, both end up here.
  if (count != 4) {
   ipField.setBackground(Color.RED);
   okButton.setEnabled(false);
   return;
  }

  // The core is replaced only when all four octets are valid, so doit always uses the last valid
  // address.
  core = new Core(octets);
  okButton.setEnabled(true);
  ipField.setBackground(Color.WHITE);
 }

 public void doit() {
  int[] y = new int[count];
  boolean jedna = true;
  String s = "In ";
  boolean dva = true;
  for (int i = 0; i < count; i++) {
   try {
    y[i] = Integer.parseInt(countFields[i].getText());
    // out-of-range values are routed to the same error handling as unparsable ones
    if (y[i] < 2 || y[i] > Integer.MAX_VALUE - 1) y[i] = Integer.parseInt("Catch!");

   } catch (NumberFormatException NFE) {
    // The first bad field replaces the "In " prefix; later ones are appended, and dva switches the
    // message to plural.
    if (jedna) {
     s = i + 1 + ")";
     jedna = false;
    } else {
     dva = false;
     s = s + ", " + (i + 1) + ")";
    }

   }
  }

  // Results is opened only when every field parsed and is in range.
  if (jedna) {
   Results res = new Results(y, core);
   res.setVisible(true);
  } else {
   s = s + " ";
   if (dva)
    s = s + "is not a valid number";
   else s = s + "are not valid numbers";
   JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.WARNING_MESSAGE);
  }
 }

}
