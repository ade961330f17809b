/*
 * Checks that BackendJbaInfoModelHost answers account questions through a controller's
 * jbaInfoModel. The test plays the client: it installs a handler for issueTrialLicense and sets
 * jbaAuthData on the model, then calls the host. The license must come back converted from the
 * model types into JBAccountInfoService types. The host's user data and id token must mirror
 * jbaAuthData.
 */
package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseKindModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LicenseModel
import com.jetbrains.rd.ide.model.LicensePackModel
import com.jetbrains.rd.ide.model.LicenseeTypeModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun `account questions of the host are answered by the client's account service`() {
    val app = Launcher.loadPlugins()
    val session = app.openClientSession(ClientId("controller-jba"), ClientType.CONTROLLER)
    val clientModel = session.protocol.jbaInfoModel
    // The handler copies the requested product code into the result, so PX in the answer shows
    // that the parameter was passed through.
    clientModel.issueTrialLicense.set { _, params ->
      val trial = LicenseModel("L-1", params.productCode, null, "J. Doe", LicenseKindModel.TRIAL, LicenseeTypeModel.INDIVIDUAL,
                               LicensePackModel.NONE)
      RdTask.fromResult(LicenseListResultModel(listOf(trial), null))
    }
    // Set before the host service is created, so the host has to read a value that is already
    // present.
    clientModel.jbaAuthData.value = JbaAuthData(JbaUserModel("42", "jdoe", null, "J. Doe"), "token")
    val host = session.service<BackendJbaInfoModelHost>()

    val licenses = runBlocking { host.issueTrialLicense("PX", emptyList()) } as JBAccountInfoService.LicenseListResult.LicenseList

    // The field order differs from LicenseModel: the licensee name comes first and the license id
    // second to last, so a mixed-up mapping would fail here.
    assertEquals(listOf(JBAccountInfoService.JbaLicense("J. Doe", "PX", JBAccountInfoService.LicenseKind.TRIAL,
                                                        JBAccountInfoService.LicenseeType.INDIVIDUAL,
                                                        JBAccountInfoService.LicensePack.NONE, "L-1", null)),
                 licenses.licenses())
    assertEquals("jdoe", host.userData.value?.loginName())
    assertEquals("token", host.idToken.value)
  }
}
