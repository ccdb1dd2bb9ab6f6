/*
 * Holds one screen model object: four string attributes, nine single-valued contained children and
 * two contained lists, all living in fields of this class. Each single-child setter first releases
 * the old child from this container, then attaches the new one, then updates the field through its
 * basicSet method. All resulting notifications are collected in one chain and dispatched once at
 * the end. eInverseRemove handles the reverse path, when a child leaves from its own side, by
 * clearing the matching field or list entry without calling back into the child. The reflective
 * eGet, eSet, eUnset and eIsSet map SmartscreenPackage feature IDs onto the typed accessors and
 * pass any other ID to the superclass.
 */
package de.dalrivex.screen.smartscreen.smartscreen.impl;

import de.dalrivex.screen.smartscreen.smartscreen.CommandActivation;
import de.dalrivex.screen.smartscreen.smartscreen.CommandGroup;
import de.dalrivex.screen.smartscreen.smartscreen.CopyActivation;
import de.dalrivex.screen.smartscreen.smartscreen.CutActivation;
import de.dalrivex.screen.smartscreen.smartscreen.InitScript;
import de.dalrivex.screen.smartscreen.smartscreen.PasteActivation;
import de.dalrivex.screen.smartscreen.smartscreen.Preferences;
import de.dalrivex.screen.smartscreen.smartscreen.Properties;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartscreenPackage;
import de.dalrivex.screen.smartscreen.smartscreen.Types;
import de.dalrivex.screen.smartscreen.smartscreen.ValidationScript;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.xtext.xtype.XImportSection;

/**
 * An implementation of the model object '<em><b>Smart Screen</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getId <em>Id</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getName <em>Name</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getFileName <em>File Name</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getImportSection <em>Import Section</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getInit <em>Init</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getValidation <em>Validation</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getPreferences <em>Preferences</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getProperties <em>Properties</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getCommandGroups <em>Command Groups</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getActivations <em>Activations</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getTypes <em>Types</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getPasteActivation <em>Paste Activation</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getCopyActivation <em>Copy Activation</em>}</li>
 *   <li>{@link de.dalrivex.screen.smartscreen.smartscreen.impl.SmartScreenImpl#getCutActivation <em>Cut Activation</em>}</li>
 * </ul>
 */
public class SmartScreenImpl extends MinimalEObjectImpl.Container implements SmartScreen {
	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * @see #getVersion()
	 */
	protected static final String VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * @see #getVersion()
	 */
	protected String version = VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getFileName() <em>File Name</em>}' attribute.
	 * @see #getFileName()
	 */
	protected static final String FILE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileName() <em>File Name</em>}' attribute.
	 * @see #getFileName()
	 */
	protected String fileName = FILE_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getImportSection() <em>Import Section</em>}' containment reference.
	 * @see #getImportSection()
	 */
	protected XImportSection importSection;

	/**
	 * The cached value of the '{@link #getInit() <em>Init</em>}' containment reference.
	 * @see #getInit()
	 */
	protected InitScript init;

	/**
	 * The cached value of the '{@link #getValidation() <em>Validation</em>}' containment reference.
	 * @see #getValidation()
	 */
	protected ValidationScript validation;

	/**
	 * The cached value of the '{@link #getPreferences() <em>Preferences</em>}' containment reference.
	 * @see #getPreferences()
	 */
	protected Preferences preferences;

	/**
	 * The cached value of the '{@link #getProperties() <em>Properties</em>}' containment reference.
	 * @see #getProperties()
	 */
	protected Properties properties;

	/**
	 * The cached value of the '{@link #getCommandGroups() <em>Command Groups</em>}' containment reference list.
	 * @see #getCommandGroups()
	 */
	protected EList<CommandGroup> commandGroups;

	/**
	 * The cached value of the '{@link #getActivations() <em>Activations</em>}' containment reference list.
	 * @see #getActivations()
	 */
	protected EList<CommandActivation> activations;

	/**
	 * The cached value of the '{@link #getTypes() <em>Types</em>}' containment reference.
	 * @see #getTypes()
	 */
	protected Types types;

	/**
	 * The cached value of the '{@link #getPasteActivation() <em>Paste Activation</em>}' containment reference.
	 * @see #getPasteActivation()
	 */
	protected PasteActivation pasteActivation;

	/**
	 * The cached value of the '{@link #getCopyActivation() <em>Copy Activation</em>}' containment reference.
	 * @see #getCopyActivation()
	 */
	protected CopyActivation copyActivation;

	/**
	 * The cached value of the '{@link #getCutActivation() <em>Cut Activation</em>}' containment reference.
	 * @see #getCutActivation()
	 */
	protected CutActivation cutActivation;

	/**
	 * Protected, so only subclasses and code in this package can construct it. Every attribute and
	 * child starts as null, and neither list exists until its getter is first called.
	 */
	protected SmartScreenImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Returns the metaclass that reflective EMF code uses to look up this object's features;
		// every SMART_SCREEN__ feature ID used in the switches below belongs to it.
		return SmartscreenPackage.Literals.SMART_SCREEN;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String newId) {
		// The old value is captured before the assignment so that the notification can report both
		// the old and the new value.
		String oldId = id;
		id = newId;
		// There is no equality check, so setting the same id again still fires a SET notification
		// whose old and new values are equal. eNotificationRequired is false when no adapter is
		// attached or delivery is switched off, and then no notification object is built at all.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__ID, oldId, id));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		// Same pattern as setId: plain assignment with an optional SET notification and no
		// containment handling, because a String is an attribute value and not a contained object.
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__NAME, oldName, name));
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String newVersion) {
		// Stores the new version as given; null is accepted and is also the default, so eIsSet
		// reports the version as unset again after null is written.
		String oldVersion = version;
		version = newVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__VERSION, oldVersion, version));
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public void setFileName(String newFileName) {
		// Same pattern as the other attribute setters; the value is kept as given and is not
		// checked or normalised.
		String oldFileName = fileName;
		fileName = newFileName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__FILE_NAME, oldFileName, fileName));
	}

	@Override
	public XImportSection getImportSection() {
		return importSection;
	}

	/**
	 * Only swaps the field and queues a notification; it does not touch the child's container
	 * link. Callers must already have done the inverse add and remove steps, as setImportSection
	 * does, or be eInverseRemove, where the child has already cut the link itself.
	 */
	public NotificationChain basicSetImportSection(XImportSection newImportSection, NotificationChain msgs) {
		XImportSection oldImportSection = importSection;
		importSection = newImportSection;
		if (eNotificationRequired()) {
			// The notification carries the old and the new reference, so a listener can tell which
			// child was replaced.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION, oldImportSection, newImportSection);
			// The first notification in a call becomes the chain itself, and later ones are
			// appended to it. For example, in setImportSection an eInverseRemove of the old
			// section may already have produced a chain, and this SET notification is then added
			// to that chain rather than sent separately.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		// Returns null when notifications are off and the caller passed null, so callers must
		// check for null before dispatching.
		return msgs;
	}

	@Override
	public void setImportSection(XImportSection newImportSection) {
		// Identity comparison, not equals. When the same object, or null again, is passed, nothing
		// is detached or attached, but a SET notification with equal old and new values is still
		// sent if listeners exist.
		if (newImportSection != importSection) {
			NotificationChain msgs = null;
			// The old section is released first: the negative feature ID, EOPPOSITE_FEATURE_BASE
			// minus the feature ID, tells the child that it sits in a containment with no opposite
			// reference, and the child clears its container link.
			if (importSection != null)
				msgs = ((InternalEObject)importSection).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION, null, msgs);
			// eInverseAdd makes this object the new section's container; in EMF this also detaches
			// the section from any container it had before, which may add further notifications to
			// the chain.
			if (newImportSection != null)
				msgs = ((InternalEObject)newImportSection).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION, null, msgs);
			// The field is written last, after both container links are updated, so the old child
			// is already orphaned before the field points at the new one.
			msgs = basicSetImportSection(newImportSection, msgs);
			// All queued notifications, from the old child, the new child and this object, are
			// delivered together here; nothing is sent if no listener asked for one.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION, newImportSection, newImportSection));
	}

	@Override
	public InitScript getInit() {
		return init;
	}

	/**
	 * Same contract as basicSetImportSection: it only writes the field and queues a notification,
	 * for use by setInit and by eInverseRemove.
	 */
	public NotificationChain basicSetInit(InitScript newInit, NotificationChain msgs) {
		InitScript oldInit = init;
		init = newInit;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__INIT, oldInit, newInit);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setInit(InitScript newInit) {
		// Example: replacing script A with script B. A.eInverseRemove clears A's container,
		// B.eInverseAdd sets B's container to this object, basicSetInit records the change from A
		// to B, and the chain is dispatched once. Passing null runs only the removal half and
		// leaves init empty.
		if (newInit != init) {
			NotificationChain msgs = null;
			if (init != null)
				msgs = ((InternalEObject)init).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__INIT, null, msgs);
			if (newInit != null)
				msgs = ((InternalEObject)newInit).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__INIT, null, msgs);
			msgs = basicSetInit(newInit, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__INIT, newInit, newInit));
	}

	@Override
	public ValidationScript getValidation() {
		return validation;
	}

	/**
	 * Field write plus an optional notification only; containment links are the caller's job.
	 */
	public NotificationChain basicSetValidation(ValidationScript newValidation, NotificationChain msgs) {
		ValidationScript oldValidation = validation;
		validation = newValidation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__VALIDATION, oldValidation, newValidation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setValidation(ValidationScript newValidation) {
		// Identical flow to setInit, applied to the validation slot and its own feature ID, so the
		// two scripts never share a notification or container slot.
		if (newValidation != validation) {
			NotificationChain msgs = null;
			if (validation != null)
				msgs = ((InternalEObject)validation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__VALIDATION, null, msgs);
			if (newValidation != null)
				msgs = ((InternalEObject)newValidation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__VALIDATION, null, msgs);
			msgs = basicSetValidation(newValidation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__VALIDATION, newValidation, newValidation));
	}

	@Override
	public Preferences getPreferences() {
		return preferences;
	}

	/**
	 * Writes the preferences field and appends a SET notification to msgs, or makes it the chain
	 * head when msgs is null.
	 */
	public NotificationChain basicSetPreferences(Preferences newPreferences, NotificationChain msgs) {
		Preferences oldPreferences = preferences;
		preferences = newPreferences;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__PREFERENCES, oldPreferences, newPreferences);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setPreferences(Preferences newPreferences) {
		// Replacing preferences detaches the old object, which then has no container, and attaches
		// the new one; the old object is not copied into the new one.
		if (newPreferences != preferences) {
			NotificationChain msgs = null;
			if (preferences != null)
				msgs = ((InternalEObject)preferences).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__PREFERENCES, null, msgs);
			if (newPreferences != null)
				msgs = ((InternalEObject)newPreferences).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__PREFERENCES, null, msgs);
			msgs = basicSetPreferences(newPreferences, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__PREFERENCES, newPreferences, newPreferences));
	}

	@Override
	public Properties getProperties() {
		return properties;
	}

	/**
	 * Same as the other basicSet methods: no containment bookkeeping, only the field and the
	 * notification.
	 */
	public NotificationChain basicSetProperties(Properties newProperties, NotificationChain msgs) {
		Properties oldProperties = properties;
		properties = newProperties;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__PROPERTIES, oldProperties, newProperties);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setProperties(Properties newProperties) {
		// Follows the same order as setImportSection: remove the old child, add the new one, write
		// the field, then dispatch once.
		if (newProperties != properties) {
			NotificationChain msgs = null;
			if (properties != null)
				msgs = ((InternalEObject)properties).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__PROPERTIES, null, msgs);
			if (newProperties != null)
				msgs = ((InternalEObject)newProperties).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__PROPERTIES, null, msgs);
			msgs = basicSetProperties(newProperties, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__PROPERTIES, newProperties, newProperties));
	}

	@Override
	public EList<CommandGroup> getCommandGroups() {
		// The list is built lazily, so reading the getter allocates it; eIsSet reads the field
		// directly so that a check does not create an empty list.
		if (commandGroups == null) {
			// A containment list sets each added element's container to this object under
			// SMART_SCREEN__COMMAND_GROUPS and clears it on removal, so the command groups need no
			// setter of their own.
			commandGroups = new EObjectContainmentEList<CommandGroup>(CommandGroup.class, this, SmartscreenPackage.SMART_SCREEN__COMMAND_GROUPS);
		}
		return commandGroups;
	}

	@Override
	public EList<CommandActivation> getActivations() {
		// Same lazy creation as getCommandGroups; the activations list is a separate containment
		// slot with its own feature ID.
		if (activations == null) {
			activations = new EObjectContainmentEList<CommandActivation>(CommandActivation.class, this, SmartscreenPackage.SMART_SCREEN__ACTIVATIONS);
		}
		return activations;
	}

	@Override
	public Types getTypes() {
		return types;
	}

	/**
	 * Writes types and queues a notification; it is also the route eInverseRemove takes with null
	 * when the types object is moved away.
	 */
	public NotificationChain basicSetTypes(Types newTypes, NotificationChain msgs) {
		Types oldTypes = types;
		types = newTypes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__TYPES, oldTypes, newTypes);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setTypes(Types newTypes) {
		// Same remove-add-write-dispatch order as the other containment setters; the reference
		// check skips all containment work when the same Types object is set again.
		if (newTypes != types) {
			NotificationChain msgs = null;
			if (types != null)
				msgs = ((InternalEObject)types).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__TYPES, null, msgs);
			if (newTypes != null)
				msgs = ((InternalEObject)newTypes).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__TYPES, null, msgs);
			msgs = basicSetTypes(newTypes, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__TYPES, newTypes, newTypes));
	}

	@Override
	public PasteActivation getPasteActivation() {
		return pasteActivation;
	}

	/**
	 * Field write plus queued notification only, used by setPasteActivation and eInverseRemove.
	 */
	public NotificationChain basicSetPasteActivation(PasteActivation newPasteActivation, NotificationChain msgs) {
		PasteActivation oldPasteActivation = pasteActivation;
		pasteActivation = newPasteActivation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION, oldPasteActivation, newPasteActivation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setPasteActivation(PasteActivation newPasteActivation) {
		// Unlike the activations list, this slot holds at most one paste activation; setting a new
		// one detaches and replaces the old one.
		if (newPasteActivation != pasteActivation) {
			NotificationChain msgs = null;
			if (pasteActivation != null)
				msgs = ((InternalEObject)pasteActivation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION, null, msgs);
			if (newPasteActivation != null)
				msgs = ((InternalEObject)newPasteActivation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION, null, msgs);
			msgs = basicSetPasteActivation(newPasteActivation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION, newPasteActivation, newPasteActivation));
	}

	@Override
	public CopyActivation getCopyActivation() {
		return copyActivation;
	}

	/**
	 * Same basicSet contract: no container changes here, only the field and a SET notification.
	 */
	public NotificationChain basicSetCopyActivation(CopyActivation newCopyActivation, NotificationChain msgs) {
		CopyActivation oldCopyActivation = copyActivation;
		copyActivation = newCopyActivation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION, oldCopyActivation, newCopyActivation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setCopyActivation(CopyActivation newCopyActivation) {
		// Follows the same order as setPasteActivation, applied to the copy activation slot.
		if (newCopyActivation != copyActivation) {
			NotificationChain msgs = null;
			if (copyActivation != null)
				msgs = ((InternalEObject)copyActivation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION, null, msgs);
			if (newCopyActivation != null)
				msgs = ((InternalEObject)newCopyActivation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION, null, msgs);
			msgs = basicSetCopyActivation(newCopyActivation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION, newCopyActivation, newCopyActivation));
	}

	@Override
	public CutActivation getCutActivation() {
		return cutActivation;
	}

	/**
	 * Same basicSet contract as the others; returns the chain, possibly null, for the caller to
	 * dispatch.
	 */
	public NotificationChain basicSetCutActivation(CutActivation newCutActivation, NotificationChain msgs) {
		CutActivation oldCutActivation = cutActivation;
		cutActivation = newCutActivation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION, oldCutActivation, newCutActivation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setCutActivation(CutActivation newCutActivation) {
		// Same flow as the other single-child setters; passing null releases the current cut
		// activation and leaves the slot empty.
		if (newCutActivation != cutActivation) {
			NotificationChain msgs = null;
			if (cutActivation != null)
				msgs = ((InternalEObject)cutActivation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION, null, msgs);
			if (newCutActivation != null)
				msgs = ((InternalEObject)newCutActivation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION, null, msgs);
			msgs = basicSetCutActivation(newCutActivation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION, newCutActivation, newCutActivation));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Reached when a contained child leaves this object from its own side, for example when it
		// is added to another container, with the ID of the slot it occupied. Single slots are set
		// to null through basicSet, and list entries are removed with basicRemove, so nothing
		// calls back into the child and the removal does not recurse.
		switch (featureID) {
			case SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION:
				// No inverse call is made on the section here, because the section is already in
				// the middle of detaching itself.
				return basicSetImportSection(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__INIT:
				return basicSetInit(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__VALIDATION:
				return basicSetValidation(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__PREFERENCES:
				return basicSetPreferences(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__PROPERTIES:
				return basicSetProperties(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__COMMAND_GROUPS:
				// basicRemove takes the element out of the list without calling back into the
				// element, which is already leaving.
				return ((InternalEList<?>)getCommandGroups()).basicRemove(otherEnd, msgs);
			case SmartscreenPackage.SMART_SCREEN__ACTIVATIONS:
				return ((InternalEList<?>)getActivations()).basicRemove(otherEnd, msgs);
			case SmartscreenPackage.SMART_SCREEN__TYPES:
				return basicSetTypes(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION:
				return basicSetPasteActivation(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION:
				return basicSetCopyActivation(null, msgs);
			case SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION:
				return basicSetCutActivation(null, msgs);
		}
		// IDs that are not features of this class, such as other opposite links, are handled by
		// the superclass.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// resolve and coreType are not used here, because every feature is either an attribute or
		// a containment whose value is held directly; no proxy resolution happens in this class.
		switch (featureID) {
			case SmartscreenPackage.SMART_SCREEN__ID:
				return getId();
			case SmartscreenPackage.SMART_SCREEN__NAME:
				return getName();
			case SmartscreenPackage.SMART_SCREEN__VERSION:
				return getVersion();
			case SmartscreenPackage.SMART_SCREEN__FILE_NAME:
				return getFileName();
			case SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION:
				return getImportSection();
			case SmartscreenPackage.SMART_SCREEN__INIT:
				return getInit();
			case SmartscreenPackage.SMART_SCREEN__VALIDATION:
				return getValidation();
			case SmartscreenPackage.SMART_SCREEN__PREFERENCES:
				return getPreferences();
			case SmartscreenPackage.SMART_SCREEN__PROPERTIES:
				return getProperties();
			case SmartscreenPackage.SMART_SCREEN__COMMAND_GROUPS:
				// Returns the live list, created on demand, not a snapshot, so changes made
				// through the result change this object.
				return getCommandGroups();
			case SmartscreenPackage.SMART_SCREEN__ACTIVATIONS:
				return getActivations();
			case SmartscreenPackage.SMART_SCREEN__TYPES:
				return getTypes();
			case SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION:
				return getPasteActivation();
			case SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION:
				return getCopyActivation();
			case SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION:
				return getCutActivation();
		}
		// Unknown feature IDs are passed to the superclass.
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Each value is cast to the feature's type, so a value of the wrong type raises
		// ClassCastException before anything changes.
		switch (featureID) {
			case SmartscreenPackage.SMART_SCREEN__ID:
				setId((String)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__NAME:
				setName((String)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__VERSION:
				setVersion((String)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__FILE_NAME:
				setFileName((String)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION:
				// Goes through the typed setter, so a reflective set gets the same detach, attach
				// and notify steps as a direct call.
				setImportSection((XImportSection)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__INIT:
				setInit((InitScript)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__VALIDATION:
				setValidation((ValidationScript)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__PREFERENCES:
				setPreferences((Preferences)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__PROPERTIES:
				setProperties((Properties)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__COMMAND_GROUPS:
				// The old contents are removed before the new ones are added, so every removed
				// element loses this object as its container.
				getCommandGroups().clear();
				// newValue must be a non-null Collection of CommandGroup; each element added
				// becomes contained here.
				getCommandGroups().addAll((Collection<? extends CommandGroup>)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__ACTIVATIONS:
				getActivations().clear();
				getActivations().addAll((Collection<? extends CommandActivation>)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__TYPES:
				setTypes((Types)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION:
				setPasteActivation((PasteActivation)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION:
				setCopyActivation((CopyActivation)newValue);
				return;
			case SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION:
				setCutActivation((CutActivation)newValue);
				return;
		}
		// IDs this class does not own are passed to the superclass.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Restores each feature to its empty state: attributes back to their null defaults, single
		// children to null through their setters, so the old child is detached and listeners are
		// told, and lists are cleared.
		switch (featureID) {
			case SmartscreenPackage.SMART_SCREEN__ID:
				setId(ID_EDEFAULT);
				return;
			case SmartscreenPackage.SMART_SCREEN__NAME:
				setName(NAME_EDEFAULT);
				return;
			case SmartscreenPackage.SMART_SCREEN__VERSION:
				setVersion(VERSION_EDEFAULT);
				return;
			case SmartscreenPackage.SMART_SCREEN__FILE_NAME:
				setFileName(FILE_NAME_EDEFAULT);
				return;
			case SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION:
				// The cast to XImportSection selects the typed setter for the null argument.
				setImportSection((XImportSection)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__INIT:
				setInit((InitScript)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__VALIDATION:
				setValidation((ValidationScript)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__PREFERENCES:
				setPreferences((Preferences)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__PROPERTIES:
				setProperties((Properties)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__COMMAND_GROUPS:
				// Clearing keeps the list object itself, so the field stays non-null and later
				// calls to the getter reuse it.
				getCommandGroups().clear();
				return;
			case SmartscreenPackage.SMART_SCREEN__ACTIVATIONS:
				getActivations().clear();
				return;
			case SmartscreenPackage.SMART_SCREEN__TYPES:
				setTypes((Types)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION:
				setPasteActivation((PasteActivation)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION:
				setCopyActivation((CopyActivation)null);
				return;
			case SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION:
				setCutActivation((CutActivation)null);
				return;
		}
		// Features not listed here are unset by the superclass.
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A feature counts as set when it differs from its empty state; this is the test used, for
		// example, when deciding which features to save.
		switch (featureID) {
			case SmartscreenPackage.SMART_SCREEN__ID:
				// Since ID_EDEFAULT is null, this reduces to id != null. The equals branch only
				// matters if the default is changed to a non-null value; an id of "" then counts
				// as set, because it is not null.
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case SmartscreenPackage.SMART_SCREEN__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case SmartscreenPackage.SMART_SCREEN__VERSION:
				return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
			case SmartscreenPackage.SMART_SCREEN__FILE_NAME:
				return FILE_NAME_EDEFAULT == null ? fileName != null : !FILE_NAME_EDEFAULT.equals(fileName);
			case SmartscreenPackage.SMART_SCREEN__IMPORT_SECTION:
				return importSection != null;
			case SmartscreenPackage.SMART_SCREEN__INIT:
				return init != null;
			case SmartscreenPackage.SMART_SCREEN__VALIDATION:
				return validation != null;
			case SmartscreenPackage.SMART_SCREEN__PREFERENCES:
				return preferences != null;
			case SmartscreenPackage.SMART_SCREEN__PROPERTIES:
				return properties != null;
			case SmartscreenPackage.SMART_SCREEN__COMMAND_GROUPS:
				// The field is read directly so the check never allocates the list; an empty list,
				// whether never created or cleared by eUnset, counts as unset.
				return commandGroups != null && !commandGroups.isEmpty();
			case SmartscreenPackage.SMART_SCREEN__ACTIVATIONS:
				return activations != null && !activations.isEmpty();
			case SmartscreenPackage.SMART_SCREEN__TYPES:
				return types != null;
			case SmartscreenPackage.SMART_SCREEN__PASTE_ACTIVATION:
				return pasteActivation != null;
			case SmartscreenPackage.SMART_SCREEN__COPY_ACTIVATION:
				return copyActivation != null;
			case SmartscreenPackage.SMART_SCREEN__CUT_ACTIVATION:
				return cutActivation != null;
		}
		// IDs not handled here are checked by the superclass.
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy stands for an object that has not been resolved yet, so its fields hold no
		// loaded data and only the superclass text is returned.
		if (eIsProxy()) return super.toString();

		// Starts from the superclass text and adds the four attributes only; contained children
		// and lists are left out to keep the text short.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (id: ");
		// A null value is appended as the text "null".
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(", version: ");
		result.append(version);
		result.append(", fileName: ");
		result.append(fileName);
		result.append(')');
		// Example: with id "s1", name "Main", version null and fileName "main.screen", the suffix
		// reads " (id: s1, name: Main, version: null, fileName: main.screen)".
		return result.toString();
	}

} //SmartScreenImpl
