// Stand-in for the host platform's API: a text field with a "browse" button that chooses a file into it.
package com.intellij.openapi.ui;

import com.intellij.ui.components.JBTextField;
import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
  private final JBTextField textField = new JBTextField();
  private final JButton button = new JButton("...");

  public TextFieldWithBrowseButton(String browseDialogTitle) {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
    button.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser(textField.getText());
      chooser.setDialogTitle(browseDialogTitle);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) textField.setText(chooser.getSelectedFile().getPath());
    });
  }

  public JTextField getTextField() {
    return textField;
  }

  public String getText() {
    return textField.getText();
  }

  public void setText(String text) {
    textField.setText(text);
  }
}
