// Stand-in for the host platform's API: the panel of a "new item" popup: a name field (and maybe a list); applyAction creates the item.
package com.intellij.ide.ui.newItemPopup;

import com.intellij.util.Consumer;
import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewItemSimplePopupPanel extends JPanel {
  protected final JTextField myTextField = new JTextField();
  private Consumer<? super InputEvent> applyAction = e -> { };

  public NewItemSimplePopupPanel() {
    super(new BorderLayout());
    add(myTextField, BorderLayout.NORTH);
  }

  public JTextField getTextField() {
    return myTextField;
  }

  @SuppressWarnings("unchecked")
  public Consumer<InputEvent> getApplyAction() {
    return (Consumer<InputEvent>)applyAction;
  }

  public void setApplyAction(Consumer<? super InputEvent> applyAction) {
    this.applyAction = applyAction;
  }
}
