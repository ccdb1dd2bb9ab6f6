/*
 * Evaluates the Xbase expressions stored in a SmartScreen model to answer UI questions about a
 * Screen: whether a command is active, whether pasting is allowed, which element types may go into
 * the table or header, whether a feature property is on, plus building the initial Screen and
 * running validation. Each public method null-checks the model parts it needs and then looks up
 * the relevant script. It builds a fresh evaluation context that binds names such as "screen",
 * "selectedElement", "helper", "diags" or "elementsFromClipboard", evaluates with the inherited
 * XbaseInterpreter, and turns the raw result into a boolean, array, list or Screen. The methods
 * share no state, and each call gets its own context and helper.
 */
package de.dalrivex.screen.smartscreen.interpreter;

import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.screen.smartscreen.smartscreen.Command;
import de.dalrivex.screen.smartscreen.smartscreen.CommandActivation;
import de.dalrivex.screen.smartscreen.smartscreen.CommandGroup;
import de.dalrivex.screen.smartscreen.smartscreen.FeatureProperty;
import de.dalrivex.screen.smartscreen.smartscreen.InitScript;
import de.dalrivex.screen.smartscreen.smartscreen.PasteActivation;
import de.dalrivex.screen.smartscreen.smartscreen.PreferenceProperty;
import de.dalrivex.screen.smartscreen.smartscreen.Preferences;
import de.dalrivex.screen.smartscreen.smartscreen.Properties;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;
import de.dalrivex.screen.smartscreen.smartscreen.ValidationScript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtext.naming.QualifiedName;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.xbase.XExpression;
import org.eclipse.xtext.xbase.interpreter.IEvaluationContext;
import org.eclipse.xtext.xbase.interpreter.IEvaluationResult;
import org.eclipse.xtext.xbase.interpreter.impl.XbaseInterpreter;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

@SuppressWarnings("all")
public class SmartScreenInterpreter extends XbaseInterpreter implements ISmartScreenInterpreter {

  /**
   * The answer comes from the model's command groups and activations. A command with no activation
   * entry is active exactly when some group declares it. A command that has an activation is
   * active only when its condition evaluates to Boolean true.
   */
  @Override
  public boolean isCommandActive(final SmartScreen smartScreen, final String commandId, final Screen screen, final Element selectedElement) {
    {
      boolean _equals = Objects.equals(smartScreen, null);
      if (_equals) {
        return false;
      }
      String commandName = commandId;
      EList<CommandGroup> _commandGroups = smartScreen.getCommandGroups();
      boolean _equals_1 = Objects.equals(_commandGroups, null);
      if (_equals_1) {
        return false;
      }
      // head is null when the group list is empty, so a model with no groups reports every command
      // inactive.
      EList<CommandGroup> _commandGroups_1 = smartScreen.getCommandGroups();
      CommandGroup _head = IterableExtensions.<CommandGroup>head(_commandGroups_1);
      boolean _equals_2 = Objects.equals(_head, null);
      if (_equals_2) {
        return false;
      }
      // Commands from all groups are flattened, and the first one whose name equals commandId is
      // kept. If names repeat across groups, the earlier group wins.
      EList<CommandGroup> _commandGroups_2 = smartScreen.getCommandGroups();
      final Function1<CommandGroup, EList<Command>> _function_2 = new Function1<CommandGroup, EList<Command>>() {
        @Override
        public EList<Command> apply(final CommandGroup g) {
          return g.getCommands();
        }
      };
      Iterable<Command> _commands = IterableExtensions.<CommandGroup, Command>flatMap(_commandGroups_2, _function_2);
      final Function1<Command, Boolean> _function = new Function1<Command, Boolean>() {
        @Override
        public Boolean apply(final Command c) {
          String _name = c.getName();
          return Boolean.valueOf(Objects.equals(_name, commandName));
        }
      };
      Iterable<Command> _filter = IterableExtensions.<Command>filter(_commands, _function);
      final Command command = IterableExtensions.<Command>head(_filter);
      // Activations are matched by the name of their referenced command, not by identity. Only the
      // first match is used. This lookup and the command lookup above sit outside the try, so
      // anything they throw reaches the caller.
      EList<CommandActivation> _activations = smartScreen.getActivations();
      final Function1<CommandActivation, Boolean> _function_1 = new Function1<CommandActivation, Boolean>() {
        @Override
        public Boolean apply(final CommandActivation a) {
          Command _command = a.getCommand();
          String _name = _command.getName();
          return Boolean.valueOf(Objects.equals(_name, commandName));
        }
      };
      Iterable<CommandActivation> _filter_1 = IterableExtensions.<CommandActivation>filter(_activations, _function_1);
      final CommandActivation commandActivation = IterableExtensions.<CommandActivation>head(_filter_1);
      // Example: for commandId "delete" with no activation naming "delete", the result is true if
      // any group holds a command called "delete" and false otherwise.
      boolean _equals_3 = Objects.equals(commandActivation, null);
      if (_equals_3) {
        boolean _notEquals = (!Objects.equals(command, null));
        return _notEquals;
      }
      final XExpression expression = commandActivation.getCondition();
      try {
        boolean _xblockexpression_1 = false;
        {
          // The condition script can read three bindings: "helper", "selectedElement" and
          // "screen".
          final IEvaluationContext forkedContext = this.createContext();
          final QualifiedName helperName = QualifiedName.create("helper");
          final SmartScreenInterpreterHelper helper = new SmartScreenInterpreterHelper();
          forkedContext.newValue(helperName, helper);
          forkedContext.newValue(QualifiedName.create("selectedElement"), selectedElement);
          forkedContext.newValue(QualifiedName.create("screen"), screen);
          final IEvaluationResult result = this.evaluate(expression, forkedContext, CancelIndicator.NullImpl);
          // A null result object or a null result value both fall through to false. The cast below
          // assumes the condition yields a Boolean. Any other type throws inside the try and lands
          // in the catch, which answers true.
          boolean _and = false;
          boolean _notEquals_1 = (!Objects.equals(result, null));
          if (!_notEquals_1) {
            _and = false;
          } else {
            Object _result = null;
            if (result != null) {
              _result=result.getResult();
            }
            boolean _notEquals_2 = (!Objects.equals(_result, null));
            _and = _notEquals_2;
          }
          if (_and) {
            Object _result_1 = result.getResult();
            return ((Boolean) _result_1).booleanValue();
          }
          _xblockexpression_1 = false;
        }
        return _xblockexpression_1;
      } catch (final Throwable _t) {
        // a failing condition leaves the command active
        if (_t instanceof Throwable) {
          return true;
        } else {
          throw Exceptions.sneakyThrow(_t);
        }
      }
    }
  }

  /**
   * Evaluates the model's init script and, if it produces a Screen, stamps that Screen with the
   * model's id and version and a fixed language. A missing model, init block or script gives null.
   * Exceptions from evaluation are not caught here.
   */
  @Override
  public Screen initScreen(final SmartScreen smartScreen) {
    Screen _xblockexpression = null;
    {
      boolean _equals = Objects.equals(smartScreen, null);
      if (_equals) {
        return null;
      }
      InitScript _init = smartScreen.getInit();
      boolean _equals_1 = Objects.equals(_init, null);
      if (_equals_1) {
        return null;
      }
      XExpression _initScript = smartScreen.getInit().getInitScript();
      final XExpression initScript = _initScript;
      boolean _equals_2 = Objects.equals(initScript, null);
      if (_equals_2) {
        return null;
      }
      _xblockexpression = (null);
      {
        // The init script sees only the "helper" binding, with no screen or selection.
        final IEvaluationContext forkedContextKeys = this.createContext().fork();
        final QualifiedName helperKey = QualifiedName.create("helper");
        final SmartScreenInterpreterHelper helper = new SmartScreenInterpreterHelper();
        forkedContextKeys.newValue(helperKey, helper);
        final IEvaluationResult resultForKeys = this.evaluate(initScript, forkedContextKeys, CancelIndicator.NullImpl);
        boolean _equals_3 = Objects.equals(resultForKeys, null);
        if (_equals_3) {
          return null;
        }
        final Object resultKeys = resultForKeys.getResult();
        if ((resultKeys instanceof Screen)) {
          final Screen screen = ((Screen)resultKeys);
          screen.setSmartScreenId(smartScreen.getId());
          screen.setSmartScreenVersion(smartScreen.getVersion());
          // A new ErpLanguage is created on every call and set before its fields are filled. It
          // replaces any language the script may have set, so every initialized Screen starts as
          // en_US.
          ErpLanguage _createErpLanguage = ScreenFactory.eINSTANCE.createErpLanguage();
          screen.setLanguage(_createErpLanguage);
          ErpLanguage _language = screen.getLanguage();
          _language.setIso("en_US");
          ErpLanguage _language_1 = screen.getLanguage();
          _language_1.setText("American English");
          return screen;
        }
        _xblockexpression = (resultKeys instanceof Screen ? (Screen)resultKeys : null);
      }
    }
    return _xblockexpression;
  }

  /**
   * Evaluates the model's table-types expression to decide which ConnectedElement classes may
   * appear in the table. The result can be the script's array, null, or the helper's full type
   * list when anything fails.
   */
  @Override
  public Class<? extends ConnectedElement>[] getTableTypes(final SmartScreen smartScreen, final Screen screen, final Element selectedElement) {
    {
      boolean _equals = Objects.equals(smartScreen, null);
      if (_equals) {
        return null;
      }
      // The types script can read "screen", "selectedElement" and "helper".
      final IEvaluationContext forkedContextTypes = this.createContext().fork();
      forkedContextTypes.newValue(QualifiedName.create("screen"), screen);
      forkedContextTypes.newValue(QualifiedName.create("selectedElement"), selectedElement);
      final QualifiedName helperKeyTypes = QualifiedName.create("helper");
      final SmartScreenInterpreterHelper helperTypes = new SmartScreenInterpreterHelper();
      forkedContextTypes.newValue(helperKeyTypes, helperTypes);
      try {
        Class<? extends ConnectedElement>[] _xblockexpression_1 = null;
        {
          // The getTypes() and getTable() navigation happens inside the try. A model without a
          // types or table section therefore throws here and falls back to allTypes() rather than
          // returning null.
          final IEvaluationResult resultForTypes = this.evaluate(smartScreen.getTypes().getTable().getExpression(), forkedContextTypes, CancelIndicator.NullImpl);
          boolean _equals_1 = Objects.equals(resultForTypes, null);
          if (_equals_1) {
            return null;
          }
          Class<? extends ConnectedElement>[] _result = null;
          if (resultForTypes!=null) {
            // The array cast is checked at runtime. A script that returns something other than a
            // Class array throws ClassCastException, which also ends in the allTypes() fallback. A
            // null result value is returned as null.
            _result=(Class<? extends ConnectedElement>[]) resultForTypes.getResult();
          }
          _xblockexpression_1 = (_result);
        }
        return _xblockexpression_1;
      } catch (final Throwable _t) {
        // Every caught throwable takes this branch. A fresh helper supplies the unrestricted list,
        // so a failing script permits every type instead of none.
        if (_t instanceof Throwable) {
          final SmartScreenInterpreterHelper helperTypes0 = new SmartScreenInterpreterHelper();
          return (Class<? extends ConnectedElement>[]) helperTypes0.allTypes();
        } else {
          throw Exceptions.sneakyThrow(_t);
        }
      }
    }
  }

  /**
   * Mirrors getTableTypes step for step but reads the header expression from the types section.
   * Any change to one of these methods usually has to be made to the other as well.
   */
  @Override
  public Class<? extends ConnectedElement>[] getHeaderTypes(final SmartScreen smartScreen, final Screen screen, final Element selectedElement) {
    {
      boolean _equals = Objects.equals(smartScreen, null);
      if (_equals) {
        return null;
      }
      final IEvaluationContext forkedContextTypes = this.createContext().fork();
      forkedContextTypes.newValue(QualifiedName.create("screen"), screen);
      forkedContextTypes.newValue(QualifiedName.create("selectedElement"), selectedElement);
      final QualifiedName helperKeyTypes = QualifiedName.create("helper");
      final SmartScreenInterpreterHelper helperTypes = new SmartScreenInterpreterHelper();
      forkedContextTypes.newValue(helperKeyTypes, helperTypes);
      try {
        Class<? extends ConnectedElement>[] _xblockexpression_1 = null;
        {
          // A missing header section throws inside the try and yields allTypes(), the same as a
          // failing script.
          final IEvaluationResult resultForTypes = this.evaluate(smartScreen.getTypes().getHeader().getExpression(), forkedContextTypes, CancelIndicator.NullImpl);
          boolean _equals_1 = Objects.equals(resultForTypes, null);
          if (_equals_1) {
            return null;
          }
          Class<? extends ConnectedElement>[] _result = null;
          if (resultForTypes!=null) {
            _result=(Class<? extends ConnectedElement>[]) resultForTypes.getResult();
          }
          _xblockexpression_1 = (_result);
        }
        return _xblockexpression_1;
      } catch (final Throwable _t) {
        if (_t instanceof Throwable) {
          final SmartScreenInterpreterHelper helperTypes0 = new SmartScreenInterpreterHelper();
          return (Class<? extends ConnectedElement>[]) helperTypes0.allTypes();
        } else {
          throw Exceptions.sneakyThrow(_t);
        }
      }
    }
  }

  /**
   * Runs the validation script for its side effects. The script is expected to add messages to the
   * bound "diags" list, and that list is what the method returns. The script's own return value is
   * ignored except for the null check.
   */
  @Override
  public List<String> validate(final SmartScreen smartScreen, final Screen screen) {
    {
      boolean _equals = Objects.equals(smartScreen, null);
      if (_equals) {
        return Collections.<String>emptyList();
      }
      ValidationScript _validation = smartScreen.getValidation();
      boolean _equals_1 = Objects.equals(_validation, null);
      if (_equals_1) {
        return Collections.<String>emptyList();
      }
      XExpression _validationScript = smartScreen.getValidation().getValidationScript();
      final XExpression validationScript = _validationScript;
      boolean _equals_2 = Objects.equals(validationScript, null);
      if (_equals_2) {
        return Collections.<String>emptyList();
      }
      {
        // diags is created per call, so messages never carry over between validations.
        final List<String> diags = new ArrayList<String>();
        // Unlike the other methods, this context binds no "helper". The script sees only "screen"
        // and "diags".
        final IEvaluationContext forkedContextValidation = this.createContext();
        forkedContextValidation.newValue(QualifiedName.create("screen"), screen);
        forkedContextValidation.newValue(QualifiedName.create("diags"), diags);
        try {
          {
            final IEvaluationResult resultForValidation = this.evaluate(validationScript, forkedContextValidation, CancelIndicator.NullImpl);
            boolean _equals_3 = Objects.equals(resultForValidation, null);
            if (_equals_3) {
              // A null evaluation result returns null, not an empty list, so callers must handle
              // both.
              return null;
            }
            return diags;
          }
        } catch (final Throwable _t) {
          if (_t instanceof Throwable) {
            // On an exception, any messages already added to diags are discarded and an empty list
            // is returned.
            return Collections.<String>emptyList();
          } else {
            throw Exceptions.sneakyThrow(_t);
          }
        }
      }
    }
  }

  /**
   * Looks up the first preference with the given name and returns the raw value of its expression,
   * with no type conversion. A missing preferences block, an unmatched name or a disabled entry
   * gives null.
   */
  @Override
  public Object getPreferenceProperty(final SmartScreen smartScreen, final String name) {
    Object _xblockexpression = null;
    {
      final Preferences prefs = smartScreen.getPreferences();
      boolean _equals = Objects.equals(prefs, null);
      if (_equals) {
        return null;
      }
      EList<PreferenceProperty> _properties = prefs.getProperties();
      final Function1<PreferenceProperty, Boolean> _function = new Function1<PreferenceProperty, Boolean>() {
        @Override
        public Boolean apply(final PreferenceProperty p) {
          String _name = p.getName();
          return Boolean.valueOf(Objects.equals(_name, name));
        }
      };
      // findFirst returns the first match in declaration order. A later duplicate name never takes
      // effect, even if the first one is disabled.
      final PreferenceProperty fp = IterableExtensions.<PreferenceProperty>findFirst(_properties, _function);
      if (((!Objects.equals(fp, null)) && (!fp.isDisabled()))) {
        XExpression _value = fp.getValue();
        final XExpression exp = _value;
        // The value expression runs in a context with nothing bound, so it cannot refer to the
        // screen or the selection.
        final IEvaluationContext forkedContext = this.createContext().fork();
        IEvaluationResult _evaluate = this.evaluate(exp, forkedContext, CancelIndicator.NullImpl);
        return _evaluate.getResult();
      }
      _xblockexpression = null;
    }
    return _xblockexpression;
  }

  /**
   * Decides whether clipboard elements may be pasted. The default leans toward allowing: no model,
   * no paste activation or a failing condition all give true. Only an explicit false or a null
   * evaluation result forbids the paste.
   */
  @Override
  public boolean canPaste(final SmartScreen smartScreen, final Screen screen, final Element selectedElement, final List<Element> elementsFromClipboard) {
    {
      boolean _equals = Objects.equals(smartScreen, null);
      if (_equals) {
        return true;
      }
      PasteActivation _pasteActivation = smartScreen.getPasteActivation();
      boolean _equals_1 = Objects.equals(_pasteActivation, null);
      if (_equals_1) {
        return true;
      }
      {
        // Four bindings are visible to the condition: "screen", "selectedElement", "helper" and
        // "elementsFromClipboard".
        final IEvaluationContext forkedContext = this.createContext().fork();
        forkedContext.newValue(QualifiedName.create("screen"), screen);
        forkedContext.newValue(QualifiedName.create("selectedElement"), selectedElement);
        final QualifiedName helperKey = QualifiedName.create("helper");
        final SmartScreenInterpreterHelper helper = new SmartScreenInterpreterHelper();
        forkedContext.newValue(helperKey, helper);
        forkedContext.newValue(QualifiedName.create("elementsFromClipboard"), elementsFromClipboard);
        try {
          {
            PasteActivation _pasteActivation_1 = smartScreen.getPasteActivation();
            XExpression _condition = _pasteActivation_1.getCondition();
            final IEvaluationResult result = this.evaluate(_condition, forkedContext, CancelIndicator.NullImpl);
            boolean _equals_2 = Objects.equals(result, null);
            if (_equals_2) {
              return false;
            }
            Object _result = result.getResult();
            // A null result value makes the unboxing throw NullPointerException, and a non-Boolean
            // value throws ClassCastException. Both are caught below and turn into true.
            return ((Boolean) _result).booleanValue();
          }
        } catch (final Throwable _t) {
          if (_t instanceof Throwable) {
            return true;
          } else {
            throw Exceptions.sneakyThrow(_t);
          }
        }
      }
    }
  }

  /**
   * Reports whether the first FeatureProperty matching both featureName and propertyName is
   * enabled. Its value must be given by an expression that evaluates to Boolean true. Anything
   * else, including a missing or disabled entry, gives false.
   */
  @Override
  public boolean isPropertyEnabled(final SmartScreen smartScreen, final String featureName, final String propertyName) {
    boolean _xblockexpression = false;
    {
      boolean _equals = Objects.equals(smartScreen, null);
      if (_equals) {
        return false;
      }
      Properties _properties = smartScreen.getProperties();
      boolean _equals_1 = Objects.equals(_properties, null);
      if (_equals_1) {
        return false;
      }
      EList<FeatureProperty> _properties_1 = smartScreen.getProperties().getProperties();
      final Function1<FeatureProperty, Boolean> _function = new Function1<FeatureProperty, Boolean>() {
        @Override
        public Boolean apply(final FeatureProperty p) {
          String _featureName = p.getFeatureName();
          boolean _equals = Objects.equals(_featureName, featureName);
          if (_equals) {
            String _propertyName = p.getPropertyName();
            return Boolean.valueOf(Objects.equals(_propertyName, propertyName));
          }
          return Boolean.valueOf(false);
        }
      };
      final FeatureProperty fp = IterableExtensions.<FeatureProperty>findFirst(_properties_1, _function);
      if (((!Objects.equals(fp, null)) && (!fp.isDisabled()))) {
        XExpression _value = fp.getValue();
        final XExpression exp = _value;
        // The value expression runs with no bindings. This evaluation is outside any try, so
        // exceptions it raises reach the caller.
        final IEvaluationContext forkedContext = this.createContext().fork();
        IEvaluationResult _evaluate = this.evaluate(exp, forkedContext, CancelIndicator.NullImpl);
        final Object result = _evaluate.getResult();
        boolean _equals_2 = Objects.equals(result, null);
        if (_equals_2) {
          return false;
        } else {
          // Non-Boolean results, such as a string "true", count as disabled rather than being
          // converted.
          if ((result instanceof Boolean)) {
            return ((Boolean)result).booleanValue();
          } else {
            return false;
          }
        }
      }
      _xblockexpression = false;
    }
    return _xblockexpression;
  }
}
