/*
 * Creates instances of the smartscreen model classes and provides one shared factory for them. The
 * static init method asks the global EPackage registry for the factory registered under the
 * model's namespace URI, and builds a new instance if none is found or the lookup fails. The
 * generic create(EClass) maps a class's classifier ID to one of sixteen typed create methods. Each
 * typed method returns a new implementation object. Two accessors return the model package: one
 * from the factory's own EPackage and one from the static package instance.
 */
package de.dalrivex.screen.smartscreen.smartscreen.impl;

import de.dalrivex.screen.smartscreen.smartscreen.Command;
import de.dalrivex.screen.smartscreen.smartscreen.CommandActivation;
import de.dalrivex.screen.smartscreen.smartscreen.CommandGroup;
import de.dalrivex.screen.smartscreen.smartscreen.CopyActivation;
import de.dalrivex.screen.smartscreen.smartscreen.CutActivation;
import de.dalrivex.screen.smartscreen.smartscreen.FeatureProperty;
import de.dalrivex.screen.smartscreen.smartscreen.HeaderTypes;
import de.dalrivex.screen.smartscreen.smartscreen.InitScript;
import de.dalrivex.screen.smartscreen.smartscreen.PasteActivation;
import de.dalrivex.screen.smartscreen.smartscreen.PreferenceProperty;
import de.dalrivex.screen.smartscreen.smartscreen.Preferences;
import de.dalrivex.screen.smartscreen.smartscreen.Properties;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartscreenFactory;
import de.dalrivex.screen.smartscreen.smartscreen.SmartscreenPackage;
import de.dalrivex.screen.smartscreen.smartscreen.TableTypes;
import de.dalrivex.screen.smartscreen.smartscreen.Types;
import de.dalrivex.screen.smartscreen.smartscreen.ValidationScript;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class SmartscreenFactoryImpl extends EFactoryImpl implements SmartscreenFactory
{
  /**
   * Returns the registered factory when the registry holds one. If the lookup returns null, the
   * registry yields a factory of another type (so the cast throws ClassCastException), or any
   * other exception occurs, a fresh SmartscreenFactoryImpl is returned instead. That fallback
   * instance is not put into the registry here, so repeated failing calls each build a new
   * factory.
   */
  public static SmartscreenFactory init()
  {
    try
    {
      SmartscreenFactory theSmartscreenFactory = (SmartscreenFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.dalrivex.de/screen/smartscreen/SmartScreen");
      if (theSmartscreenFactory != null)
      {
        return theSmartscreenFactory;
      }
    }
    catch (Exception exception)
    {
      // The exception is logged rather than rethrown, so init never fails and callers always get a
      // usable factory.
      EcorePlugin.INSTANCE.log(exception);
    }
    return new SmartscreenFactoryImpl();
  }

  public SmartscreenFactoryImpl()
  {
    super();
  }

  @Override
  public EObject create(EClass eClass)
  {
    // classifier IDs in the order of the package's classes
    switch (eClass.getClassifierID())
    {
      case 0: return createSmartScreen();
      case 1: return createInitScript();
      case 2: return createValidationScript();
      case 3: return createPasteActivation();
      case 4: return createCopyActivation();
      case 5: return createCutActivation();
      case 6: return createPreferences();
      case 7: return createPreferenceProperty();
      case 8: return createProperties();
      case 9: return createFeatureProperty();
      case 10: return createCommandGroup();
      case 11: return createCommand();
      case 12: return createCommandActivation();
      case 13: return createTypes();
      case 14: return createHeaderTypes();
      case 15: return createTableTypes();
      default:
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Each typed create method returns a new, independent object on every call, and create(EClass)
   * reaches the same methods through the switch.
   */
  @Override
  public SmartScreen createSmartScreen()
  {
    SmartScreenImpl smartScreen = new SmartScreenImpl();
    return smartScreen;
  }

  @Override
  public InitScript createInitScript()
  {
    InitScriptImpl initScript = new InitScriptImpl();
    return initScript;
  }

  @Override
  public ValidationScript createValidationScript()
  {
    ValidationScriptImpl validationScript = new ValidationScriptImpl();
    return validationScript;
  }

  @Override
  public PasteActivation createPasteActivation()
  {
    PasteActivationImpl pasteActivation = new PasteActivationImpl();
    return pasteActivation;
  }

  @Override
  public CopyActivation createCopyActivation()
  {
    CopyActivationImpl copyActivation = new CopyActivationImpl();
    return copyActivation;
  }

  @Override
  public CutActivation createCutActivation()
  {
    CutActivationImpl cutActivation = new CutActivationImpl();
    return cutActivation;
  }

  @Override
  public Preferences createPreferences()
  {
    PreferencesImpl preferences = new PreferencesImpl();
    return preferences;
  }

  @Override
  public PreferenceProperty createPreferenceProperty()
  {
    PreferencePropertyImpl preferenceProperty = new PreferencePropertyImpl();
    return preferenceProperty;
  }

  @Override
  public Properties createProperties()
  {
    PropertiesImpl properties = new PropertiesImpl();
    return properties;
  }

  @Override
  public FeatureProperty createFeatureProperty()
  {
    FeaturePropertyImpl featureProperty = new FeaturePropertyImpl();
    return featureProperty;
  }

  @Override
  public CommandGroup createCommandGroup()
  {
    CommandGroupImpl commandGroup = new CommandGroupImpl();
    return commandGroup;
  }

  @Override
  public Command createCommand()
  {
    CommandImpl command = new CommandImpl();
    return command;
  }

  @Override
  public CommandActivation createCommandActivation()
  {
    CommandActivationImpl commandActivation = new CommandActivationImpl();
    return commandActivation;
  }

  @Override
  public Types createTypes()
  {
    TypesImpl types = new TypesImpl();
    return types;
  }

  @Override
  public HeaderTypes createHeaderTypes()
  {
    HeaderTypesImpl headerTypes = new HeaderTypesImpl();
    return headerTypes;
  }

  @Override
  public TableTypes createTableTypes()
  {
    TableTypesImpl tableTypes = new TableTypesImpl();
    return tableTypes;
  }

  /**
   * Narrows the generic EPackage inherited from EFactoryImpl. The cast throws ClassCastException
   * if that package is of another type, and gives null if none is set.
   */
  @Override
  public SmartscreenPackage getSmartscreenPackage()
  {
    return (SmartscreenPackage)getEPackage();
  }

  /**
   * Reads the static package instance directly, with no need for a factory object, unlike
   * getSmartscreenPackage.
   */
  @Deprecated
  public static SmartscreenPackage getPackage()
  {
    return SmartscreenPackage.eINSTANCE;
  }
}
