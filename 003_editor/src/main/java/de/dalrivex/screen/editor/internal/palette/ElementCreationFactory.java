package de.dalrivex.screen.editor.internal.palette;

import de.dalrivex.screen.editor.adapter.IFramePage;
import de.dalrivex.screen.editor.editor.ILayoutCreationFactory;
import de.dalrivex.screen.model.core.CorePackage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;

/**
 * Palette tool (extension point <code>de.dalrivex.screen.editor.tool</code>)
 * that creates a new screen element of the class of the core model named in
 * the extension: <code>class="...ElementCreationFactory:Label"</code>.
 */
public class ElementCreationFactory implements ILayoutCreationFactory, IExecutableExtension {

	private EClass eClass;

	private String constraint;

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
			throws CoreException {
		// The data is the text after the colon in the class attribute, for example "Label". Null
		// or non-string data yields no classifier.
		EClassifier classifier = data instanceof String ? CorePackage.eINSTANCE.getEClassifier((String) data) : null;
		// Data types and abstract classes have no instances to create, so the extension already
		// fails here rather than later in the palette.
		if (!(classifier instanceof EClass) || ((EClass) classifier).isAbstract()) {
			throw new CoreException(new Status(IStatus.ERROR, config.getContributor().getName(),
					"No element class '" + data + "' in the core model")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		setEClass((EClass) classifier);
	}

	/**
	 * Lets code in this package set the class without the extension registry.
	 */
	void setEClass(EClass eClass) {
		this.eClass = eClass;
	}

	@Override
	public Object getNewObject() {
		// Each call creates a new instance that is not yet contained anywhere.
		return CorePackage.eINSTANCE.getEFactoryInstance().create(eClass);
	}

	@Override
	public Object getObjectType() {
		return getClazz();
	}

	@Override
	public Class<?> getClazz() {
		return eClass.getInstanceClass();
	}

	/**
	 * @return the class of the elements created, if the template (dropped
	 *         from the palette) is that class; else null
	 */
	@Override
	public Class<?> getSupportedType(Object object) {
		// The template is compared with the Class object itself, so instances and subclasses give
		// null.
		return getClazz().equals(object) ? getClazz() : null;
	}

	@Override
	public void setConstraint(String constraint) {
		this.constraint = constraint;
	}

	public String getConstraint() {
		return constraint;
	}

	/**
	 * the tool is offered on pages of screens that can be changed.
	 */
	@Override
	public boolean isVisible(IFramePage framePage) {
		// Without a page the tool is hidden.
		return framePage != null && !framePage.isReadOnly();
	}
}
