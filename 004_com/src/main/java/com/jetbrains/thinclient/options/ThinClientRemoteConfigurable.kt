/*
 * Shows a settings page whose UI comes from a remote session. createComponent registers a
 * ConfigurableModel with the RemoteSettingsSession under a nested lifetime and returns a loading
 * panel. When that panel joins the Swing hierarchy it requests content, and the first content
 * value delivered replaces the spinner. Top components are requested the same way, and their
 * remote controller state is bound to the local TopComponentController once both sides exist.
 * isModified, apply and reset forward to the model's signals. Loaded components go into a shared
 * per-project cache and are torn down once they leave it and are not on screen.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import org.jetbrains.annotations.Contract

/**
 * Wraps a remote ConfigurableInfo: id, parent, name, weight, project level, top-component support
 * and the cast check all come from that info, except where overrideId or overrideParentId replace
 * the first two.
 */
open class ThinClientRemoteConfigurable(
    private val settingsSession: RemoteSettingsSession,
    private val session: ClientAppSession,
    private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable,
    Weighted,
    Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider,
    ConfigurableMarkerProvider,
    Configurable.NoScroll,
    Configurable.NoMargin,
    Configurable.ClassCastChecker,
    SearchableConfigurable,
    RemoteConfigurableMarker {

    /**
     * When set, getId returns this instead of configurableInfo.id; the model registration in
     * createComponent still uses configurableInfo.id.
     */
    private var overriddenId: String? = null

    /**
     * When set, getParentId returns this in place of configurableInfo.parentId.
     */
    private var overriddenParentId: String? = null

    /**
     * Nested under the settings manager's lifetime; every subscription, view and disposable made
     * for the Swing UI hangs on it, so terminating it in disposeUIResources tears them all down
     * together.
     */
    private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()

    /**
     * Assigned in createComponent; requestContent and requestTopComponent throw
     * IllegalStateException if they run before it is set.
     */
    private var myConfigurableModel: ConfigurableModel? = null
    private var myLoadingPanel: JBLoadingPanel? = null

    /**
     * Remote content currently inside the loading panel; null while the spinner is shown.
     */
    internal var myLoadingPanelContent: JComponent? = null

    /**
     * Kept by the loading panel's ancestor listener; while true, disposeContentComponentIfPossible
     * leaves the content in place.
     */
    internal var isLoadingPanelVisible: Boolean = false

    internal var myTopComponent: JComponent? = null

    /**
     * Built lazily and only when configurableInfo marks a top component provider; otherwise it
     * stays null and getCenterComponent and requestTopComponent throw.
     */
    private val myTopComponentPanel: Lazy<JPanel?> = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }

    private var isTopComponentPanelVisible: Boolean = false

    /**
     * The local controller, the remote controller model and the linked flag together ensure the
     * remote properties are bound exactly once, and only after both sides have arrived.
     */
    private var localTopComponentController: Configurable.TopComponentController? = null

    private var remoteTopComponentControllerModel: TopComponentControllerModel? = null

    private var isRemoteTopComponentControllerLinked = false

    /**
     * Shared per project through the settings manager. The disposal callbacks given to putAsFirst
     * return early while the component is still in this cache, so they only take effect after the
     * component has been removed from it.
     */
    internal val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque = ThinClientRemoteSettingsManager.getInstance(session)
        .getDirectTransferComponentsCache(project)

    private val mySwingComponentLifetime: Lifetime
        get() = mySwingComponentLifetimeDefinition.lifetime

    private var markerText: String? = null

    /**
     * On termination this configurable's components are dropped from the shared cache and the link
     * flag is cleared, so a later remote controller model can be bound again.
     */
    init {
        mySwingComponentLifetime.onTermination {
            LOG.trace(decryptString(1775140583, -1775116597, 105297193363449L.toInt()) + id)
            myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
            myTopComponent?.let { directTransferComponentsCache.remove(it) }
            isRemoteTopComponentControllerLinked = false
        }
    }

    fun overrideId(newId: String) {
        overriddenId = newId
    }

    fun overrideParentId(newParentId: String) {
        overriddenParentId = newParentId
    }

    override fun getId(): String = overriddenId ?: configurableInfo.id

    override fun createComponent(): JComponent? {
        // Runs first, so protocol traffic can be processed under the modality that is current
        // while the settings UI is built.
        IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

        // The panel's disposable is nested in the Swing lifetime, so the panel is disposed when
        // disposeUIResources terminates that lifetime.
        val loadingPanel = JBLoadingPanel(
            BorderLayout(),
            mySwingComponentLifetime.createNestedDisposable()
        )
        loadingPanel.name = decryptString(-1726785047, 1726806292, 70873823527165L.toInt())
        myLoadingPanel = loadingPanel

        // The spinner stays until setLoadedContent stops it.
        loadingPanel.startLoading()

        // tracks whether the loading panel is shown and requests the remote content once it is
        loadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
            override fun ancestorAdded(event: AncestorEvent) {
                isLoadingPanelVisible = true
                requestContent()
            }

            override fun ancestorRemoved(event: AncestorEvent) {
                isLoadingPanelVisible = false
            }
        })

        // The listener is attached only when top components are supported, because the lazy panel
        // is null otherwise.
        if (isAvailable()) {
            myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
                override fun ancestorAdded(event: AncestorEvent) {
                    isTopComponentPanelVisible = true
                }

                override fun ancestorRemoved(event: AncestorEvent) {
                    isTopComponentPanelVisible = false
                }
            })
        }

        // Keyed by configurableInfo.id, never by the overridden id, both here and in the session
        // map below.
        val configurableModel = ConfigurableModel(configurableInfo.id)

        // Each change to the remote modified flag publishes an ExternalUpdateRequest, so the
        // settings editor calls isModified again and sees the new value.
        configurableModel.isModified.advise(mySwingComponentLifetime) {
            ApplicationManager.getApplication().messageBus
                .syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
        }

        myConfigurableModel = configurableModel
        // Registered for the Swing lifetime, so the session's entry lasts only as long as this UI.
        settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

        return loadingPanel
    }

    /**
     * Requests remote content at most once while a request is pending or loaded. The handler is
     * subscribed before the component is set on the model, so a reply that follows publication is
     * still caught.
     */
    internal fun requestContent() {
        val configurableModel = myConfigurableModel ?: throw IllegalStateException()
        // A non-null value means content was already requested or delivered;
        // disposeContentComponentIfPossible clears it, and the next time the panel is shown a
        // fresh request is made.
        if (configurableModel.contentComponent.value != null) return

        val configurableComponent = ConfigurableComponent()
        // Only the first content value is used; a BeControl becomes a Swing view tied to the Swing
        // lifetime, an empty content becomes the local default page, and any other kind throws.
        configurableComponent.content.adviseOnce<ConfigurableComponentContent>(mySwingComponentLifetime) { contentModel ->
            val newContent = when (contentModel) {
                is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
                is EmptyConfigurableComponentContent -> createDefaultContent()
                else -> throw IllegalStateException(decryptString(-1630543709, -1630568426, 111955281967520L.toInt()) + contentModel::class.java)
            }
            LOG.trace(decryptString(-1630543710, -1630554648, 111955281967520L.toInt()) + id)

            // New content goes to the front of the shared cache, with a callback that tries to
            // tear it down later.
            directTransferComponentsCache.putAsFirst(newContent) {
                disposeContentComponentIfPossible()
            }

            (myLoadingPanel ?: throw IllegalStateException()).setLoadedContent(newContent)
        }

        configurableModel.contentComponent.set(configurableComponent)
    }

    /**
     * Same request-once pattern as requestContent, for the top component and its controller model;
     * both handlers are attached before the model is set.
     */
    internal fun requestTopComponent() {
        val configurableModel = myConfigurableModel ?: throw IllegalStateException()
        if (configurableModel.topComponentModel.value != null) return

        val topComponentModelNew = TopComponentModel()
        topComponentModelNew.topComponent.adviseOnce(mySwingComponentLifetime) {
            val topComponentNew = it.getView<JComponent>(mySwingComponentLifetime)
            myTopComponent = topComponentNew
            LOG.trace(decryptString(-411125281, 411120994, 7666105491675L.toInt()) + id)

            directTransferComponentsCache.putAsFirst(topComponentNew) {
                disposeTopComponentIfPossible()
            }

            // Throws when the configurable is not a top component provider, because the lazy panel
            // is then null.
            val topComponentPanel = myTopComponentPanel.value
                ?: throw IllegalStateException(decryptString(-411125284, 411115495, 7666105491675L.toInt()))
            topComponentPanel.add(topComponentNew, decryptString(-411125309, 411139763, 7666105491675L.toInt()))
            topComponentPanel.revalidate()
        }

        // The controller model may arrive before or after getCenterComponent supplies the local
        // controller; the link attempt runs from both places and succeeds on whichever comes
        // second.
        topComponentModelNew.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
            remoteTopComponentControllerModel = it
            tryToLinkRemoteTopComponentController()
        }
        configurableModel.topComponentModel.set(topComponentModelNew)
    }

    /**
     * Hides the spinner and shows the delivered component, remembering it so that it can be
     * removed later.
     */
    private fun JBLoadingPanel.setLoadedContent(newContent: JComponent) {
        this.stopLoading()
        myLoadingPanelContent = newContent
        this.add(newContent, decryptString(1058550770, -1058566952, 96620642839269L.toInt()))
        newContent.revalidate()
    }

    /**
     * Undoes setLoadedContent: removes the component from the content panel and shows the spinner
     * again, so the panel is back to its pre-load state.
     */
    private fun JBLoadingPanel.removeLoadedContent() {
        myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
        myLoadingPanelContent = null
        this.startLoading()
    }

    /**
     * Builds a local fallback page. With no children it returns a centred label sized 800 by 600;
     * otherwise it shows a heading and one link per ConfigurableChild, all wrapped in a scroll
     * pane without a horizontal bar.
     */
    private fun createDefaultContent(): JComponent {
        val root = BorderLayoutPanel()
        root.border = JBUI.Borders.empty(11, 16, 16, 16)

        val children = configurableInfo.children
        // A null children list is treated like an empty one, and this branch returns the bare
        // panel without a scroll pane.
        if (children.isNullOrEmpty()) {
            root.add(decryptString(-1305353847, 1305356025, 97034890770577L.toInt()), JLabel(IdeBundle.message(decryptString(-1305353849, 1305357414, 97034890770577L.toInt())), SwingConstants.CENTER))
            root.setPreferredSize(JBUI.size(800, 600))
            return root
        }

        // The description is preferred as the heading; the display name is used only when it is
        // null.
        val infoText = configurableInfo.description ?: configurableInfo.displayName
        root.addToTop(JLabel(infoText))

        val centerPanel = JPanel()
        centerPanel.setLayout(BoxLayout(centerPanel, BoxLayout.Y_AXIS))
        centerPanel.add(Box.createVerticalStrut(10))
        root.add(centerPanel, decryptString(-1305353847, 1305356025, 97034890770577L.toInt()))

        for (child in children) {
            // Entries that are not ConfigurableChild get no link.
            if (child !is ConfigurableChild) continue
            val link = ActionLink(child.displayName) ActionLink@{
                // The target is resolved only when the link is clicked; an unknown id is logged as
                // a warning and the click does nothing.
                val configurableFromId = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(project, child.id)
                if (configurableFromId == null) {
                    LOG.warn(decryptString(1807548722, 1807561263, 44995884947515L.toInt()) + child.id +
                             decryptString(1807548723, 1807553726, 44995884947515L.toInt()))
                    return@ActionLink
                }
                // Walks up from the page to the hosting SettingsEditor; if the page is not inside
                // one, the click is ignored.
                val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, root) ?: return@ActionLink
                settingsEditor.select(configurableFromId)
            }
            link.border = JBUI.Borders.empty(1, 17, 3, 1)
            centerPanel.add(link)
        }

        val scrollPane = ScrollPaneFactory.createScrollPane(root, true)
        scrollPane.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
        return scrollPane
    }

    /**
     * Fires a remote re-check, then returns the value currently held. An answer that arrives later
     * triggers the update request set up in createComponent, and the editor asks again. Before
     * createComponent this returns false.
     */
    override fun isModified(): Boolean {
        myConfigurableModel?.checkIsModified?.fire()
        val isModifiedModel = myConfigurableModel?.isModified ?: return false
        return isModifiedModel.value
    }

    /**
     * Does nothing until createComponent has created the model.
     */
    override fun apply() {
        val applyModel = myConfigurableModel?.apply ?: return
        applyModel.fire(Unit)
    }

    /**
     * Reset is sent only after remote content has been delivered; before that, or without a model,
     * it is a no-op.
     */
    override fun reset() {
        val configurableModel = myConfigurableModel ?: return
        configurableModel.contentComponent.value?.content?.valueOrNull ?: return
        val resetModel = configurableModel.reset ?: return
        resetModel.fire(Unit)
    }

    /**
     * Ends every subscription, the model registration and the panel disposable, and runs the
     * termination handler from init.
     */
    override fun disposeUIResources() {
        mySwingComponentLifetimeDefinition.terminate()
    }

    @NlsContexts.ConfigurableName
    @Contract(pure = true) override fun getDisplayName(): String = configurableInfo.displayName

    override fun getParentId(): String? = overriddenParentId ?: configurableInfo.parentId

    /**
     * A non-null child is wrapped together with this configurable; a null child returns this
     * unchanged.
     */
    override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
        configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this

    override fun isAvailable(): Boolean = configurableInfo.isTopComponentProvider

    /**
     * Records the local controller and tries to link it; throws if top components are not
     * supported.
     */
    override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
        localTopComponentController = controller
        tryToLinkRemoteTopComponentController()
        return myTopComponentPanel.value ?: throw IllegalStateException()
    }

    /**
     * Returns unless both controller sides are present and not yet linked, so the remote
     * properties are advised at most once per link.
     */
    private fun tryToLinkRemoteTopComponentController() {
        val localTopComponentController = localTopComponentController ?: return
        val remoteTopComponentControllerState = remoteTopComponentControllerModel ?: return
        if (isRemoteTopComponentControllerLinked) {
            return
        }
        isRemoteTopComponentControllerLinked = true

        // A null remote left component is forwarded as null, which clears the local left
        // component.
        remoteTopComponentControllerState.topLeftComponent.advise(mySwingComponentLifetime) {
            val remoteTopLeftComponent = it?.getView<JComponent>(mySwingComponentLifetime)
            localTopComponentController.setLeftComponent(remoteTopLeftComponent)
        }
        remoteTopComponentControllerState.showProgress.advise(mySwingComponentLifetime) {
            localTopComponentController.showProgress(it)
        }
        remoteTopComponentControllerState.showProject.advise(mySwingComponentLifetime) {
            localTopComponentController.showProject(it)
        }
    }

    /**
     * Tears down loaded content only when it has left the shared cache and the panel is hidden.
     * Clearing the model's contentComponent lets requestContent issue a new request when the panel
     * is shown again.
     */
    internal fun disposeContentComponentIfPossible() {
        myLoadingPanelContent?.let {
            if (directTransferComponentsCache.contains(it) || isLoadingPanelVisible) return
            LOG.trace(decryptString(1347671529, 1347664651, 139046618909940L.toInt()) + id)
            myLoadingPanel?.removeLoadedContent()
            myLoadingPanelContent = null
            myConfigurableModel?.contentComponent?.set(null)
        }
    }

    /**
     * Same rule as the content case, applied to the top component. Clearing the linked flag allows
     * the next controller model to be bound.
     */
    internal fun disposeTopComponentIfPossible() {
        myTopComponent?.let {
            if (directTransferComponentsCache.contains(it) || isTopComponentPanelVisible) return
            LOG.trace(decryptString(-1356397468, 1356375034, 44395720547704L.toInt()) + id)
            myTopComponentPanel.value?.remove(it)
            myTopComponent = null

            myConfigurableModel?.topComponentModel?.set(null)
            isRemoteTopComponentControllerLinked = false
        }
    }

    override fun getWeight(): Int = configurableInfo.weight

    /**
     * Project level exactly when the remote info carries a project id; getProject resolves that id
     * to a Project.
     */
    override fun isProjectLevel(): Boolean = configurableInfo.projectId != null

    override fun getProject(): Project? = configurableInfo.projectId?.let { it.toProject() }

    override fun getMarkerText(): String? = markerText

    override fun setMarkerText(text: String?) {
        markerText = text
    }

    /**
     * Compares class names for exact equality, so a supertype or interface of the remote class
     * does not match.
     */
    override fun <T : Any?> tryToCast(type: Class<T>): Boolean = configurableInfo.className == type.name

    companion object {
        // per-string key offsets selected by the first encrypted character
        private val STRING_KEYS = intArrayOf(
            55, 242, 211, 246, 136, 130, 199, 155, 172, 184,
            87, 144, 35, 15, 215, 65, 62, 14, 207, 105,
            194, 20, 173, 224, 22, 64, 10, 243, 79, 24,
            186, 33, 178, 193, 66, 238, 148, 38, 90, 19,
            63, 134, 254, 228, 58, 198, 222, 85, 177, 216,
            217, 86, 146, 247, 225, 39, 125, 106, 121, 252,
            53, 161, 26, 226, 81, 167, 68, 124, 42, 54,
            34, 227, 183, 44, 239, 101, 12, 82, 32, 188,
            166, 100, 128, 195, 69, 123, 21, 96, 83, 27,
            122, 219, 95, 138, 237, 169, 2, 192, 139, 115,
            185, 230, 76, 197, 253, 209, 223, 108, 131, 11,
            182, 17, 71, 49, 116, 75, 176, 84, 112, 152,
            80, 46, 16, 208, 78, 43, 61, 132, 189, 109,
            175, 57, 210, 133, 9, 103, 201, 141, 212, 147,
            45, 191, 180, 255, 248, 88, 250, 48, 202, 51,
            203, 236, 163, 160, 129, 70, 205, 214, 28, 154,
            140, 4, 157, 156, 25, 98, 187, 240, 204, 72,
            107, 171, 244, 190, 164, 168, 23, 206, 1, 234,
            104, 251, 5, 40, 29, 143, 52, 31, 60, 142,
            149, 37, 13, 153, 111, 18, 232, 8, 117, 113,
            30, 41, 102, 249, 220, 181, 158, 3, 89, 50,
            135, 170, 93, 74, 159, 233, 92, 196, 231, 6,
            110, 118, 0, 245, 99, 119, 7, 94, 165, 77,
            36, 229, 127, 241, 218, 213, 151, 162, 91, 114,
            67, 145, 120, 235, 56, 150, 59, 174, 179, 200,
            137, 73, 47, 126, 97, 221
        )

        /**
         * Filled once, when the class is initialised, from the packed blocks.
         */
        private val encryptedStrings: Array<String?> = unpackEncryptedStrings()

        /**
         * Lazily filled cache with one slot for each unpacked string; decryptString indices must
         * fall in this range.
         */
        private val decryptedStrings = arrayOfNulls<String>(27)

        private val LOG = logger<ThinClientRemoteConfigurable>()

        // splits the packed blocks into length-prefixed chunks and removes the first xor layer
        private fun unpackEncryptedStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(27)
            var count = 0
            var packed = ""
            var packedLength = packed.length
            // The first block starts with a chunk length of 15 and key 36; the second block uses 8
            // and 92.
            var chunkLength = 15
            var key = 36
            var secondBlock = false
            var position = -1
            while (true) {
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // Each character is xored with the block key combined with one of seven masks,
                    // chosen by its index within the chunk modulo 7.
                    val mask = when (index % 7) {
                        0 -> 117
                        1 -> 30
                        2 -> 66
                        3 -> 16
                        4 -> 33
                        5 -> 116
                        else -> 102
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                // After a chunk, position sits on the next length character; the increment at the
                // top of the loop steps past it before the next substring.
                if (position < packedLength) {
                    chunkLength = packed[position].code
                    continue
                }
                // The loop ends once both blocks have been consumed; until then it switches to the
                // second block's parameters and restarts at position -1.
                if (secondBlock) {
                    break
                }
                secondBlock = true
                packed = ""
                packedLength = packed.length
                chunkLength = 8
                key = 92
                position = -1
            }
            return strings
        }

        // decodes a table entry on first use and caches the result
        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // The lookup index is formed from the selector and salt and then masked to 16 bits.
            val index = (selector xor salt xor 0x1911) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The shift is taken from STRING_KEYS, chosen by the low byte of the first stored
                // character.
                val shift = STRING_KEYS[chars[0].code and 0xff]
                val mixed = seed xor salt
                // Both starting keys are kept in 0 to 255; for example, a low byte of 10 with a
                // shift of 200 gives -190, which wraps to 66.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each character, its key
                // is rotated right by 3 within a byte and xored with the decoded character, so
                // every character depends on the previous one of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The result is cached, so later calls with the same index return the same
                // interned string without decoding again.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

}
