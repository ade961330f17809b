// Stand-in for the host platform's API: message dialogs. The host runs unattended, so a dialog is written to the
// error stream and answered with its default option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon

interface MessagesService {
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                        defaultOptionIndex: Int = 0, focusedOptionIndex: Int = -1, icon: Icon?,
                        doNotAskOption: Any?): Int

  companion object {
    private val instance: MessagesService = object : MessagesService {
      override fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>,
                                     defaultOptionIndex: Int, focusedOptionIndex: Int, icon: Icon?, doNotAskOption: Any?): Int {
        System.err.println("[$title] $message ${options.joinToString(prefix = "[", postfix = "]")}")
        return defaultOptionIndex
      }
    }

    @JvmStatic
    fun getInstance(): MessagesService = instance
  }
}
