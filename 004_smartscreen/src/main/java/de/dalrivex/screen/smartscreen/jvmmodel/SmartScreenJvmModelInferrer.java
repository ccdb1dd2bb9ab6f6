/*
 * Builds one JVM class for each SmartScreen model and gives it one method for each Xbase block in
 * the model. The kind of method depends on the grammar element that directly contains the block.
 * infer dispatches on the runtime type. A SmartScreen goes to _infer, which creates the class and
 * registers it with the acceptor. The class's members are added inside the initializer lambda
 * passed to accept, not directly in _infer. Each generated method takes its block as its body, so
 * the block's expressions are typed and compiled against the parameters declared here, such as
 * screen, selectedElement and helper.
 */
package de.dalrivex.screen.smartscreen.jvmmodel;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreterHelper;
import de.dalrivex.screen.smartscreen.smartscreen.CommandActivation;
import de.dalrivex.screen.smartscreen.smartscreen.HeaderTypes;
import de.dalrivex.screen.smartscreen.smartscreen.InitScript;
import de.dalrivex.screen.smartscreen.smartscreen.PasteActivation;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;
import de.dalrivex.screen.smartscreen.smartscreen.TableTypes;
import de.dalrivex.screen.smartscreen.smartscreen.ValidationScript;

import java.util.Arrays;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.common.types.JvmFormalParameter;
import org.eclipse.xtext.common.types.JvmGenericType;
import org.eclipse.xtext.common.types.JvmMember;
import org.eclipse.xtext.common.types.JvmOperation;
import org.eclipse.xtext.naming.QualifiedName;
import org.eclipse.xtext.xbase.XBlockExpression;
import org.eclipse.xtext.xbase.jvmmodel.AbstractModelInferrer;
import org.eclipse.xtext.xbase.jvmmodel.IJvmDeclaredTypeAcceptor;
import org.eclipse.xtext.xbase.jvmmodel.JvmTypesBuilder;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.eclipse.xtext.xbase.lib.StringExtensions;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

/**
 * <p>Infers JVM model</p>
 */
@SuppressWarnings("all")
public class SmartScreenJvmModelInferrer extends AbstractModelInferrer {
  /**
   * convenience API to build and initialize JVM types and their members.
   */
  @Inject
  @Extension
  private JvmTypesBuilder _jvmTypesBuilder;
  
  protected void _infer(final SmartScreen e, final IJvmDeclaredTypeAcceptor acceptor, final boolean isPreIndexingPhase) {
    // The class name comes from the resource file name: the URI loses its extension, keeps its
    // last segment and gets an upper-case first letter. For example, a resource ending in
    // orderEntry.smartscreen gives OrderEntry, so the class is generated.smartscreen.OrderEntry.
    final String className = StringExtensions.toFirstUpper(e.eResource().getURI().trimFileExtension().lastSegment());
    final QualifiedName qfn = QualifiedName.create("generated.smartscreen." + className);
    // Type initializer: fills the registered class with members, one pass over every block in the
    // model.
    final Procedure1<JvmGenericType> _function = (JvmGenericType type) -> {
      // Runs once per XBlockExpression. Only the block's direct container is tested, so a block
      // nested inside another expression matches none of the six cases and yields no method.
      final Procedure1<XBlockExpression> _function_1 = (XBlockExpression it) -> {
        EObject _eContainer = it.eContainer();
        if ((_eContainer instanceof InitScript)) {
          final EObject initContainer = it.eContainer();
          final InitScript container = ((InitScript) initContainer);
          final Procedure1<JvmOperation> _function_2 = (JvmOperation it_1) -> {
            // Setting the block as body is what lets expressions in the init script refer to the
            // helper parameter added next.
            this._jvmTypesBuilder.setBody(it_1, it);
            EList<JvmFormalParameter> _parameters = it_1.getParameters();
            JvmFormalParameter _parameter = this._jvmTypesBuilder.toParameter(it, "helper", this._typeReferenceBuilder.typeRef(ISmartScreenInterpreterHelper.class));
            this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters, _parameter);
          };
          // The source element here is the InitScript, not the block itself. The method returns a
          // Screen and takes only the helper.
          final JvmOperation initScreenOp = this._jvmTypesBuilder.toMethod(container, "initScreen", this._typeReferenceBuilder.typeRef(Screen.class), _function_2);
          EList<JvmMember> _members = type.getMembers();
          this._jvmTypesBuilder.<JvmOperation>operator_add(_members, initScreenOp);
        }
        EObject _eContainer_1 = it.eContainer();
        if ((_eContainer_1 instanceof ValidationScript)) {
          final EObject validationContainer = it.eContainer();
          final ValidationScript container_1 = ((ValidationScript) validationContainer);
          final Procedure1<JvmOperation> _function_3 = (JvmOperation it_1) -> {
            // Validation blocks see two parameters: the screen being checked and diags, a String
            // array.
            this._jvmTypesBuilder.setBody(it_1, it);
            EList<JvmFormalParameter> _parameters = it_1.getParameters();
            JvmFormalParameter _parameter = this._jvmTypesBuilder.toParameter(it, "screen", this._typeReferenceBuilder.typeRef(Screen.class));
            this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters, _parameter);
            EList<JvmFormalParameter> _parameters_1 = it_1.getParameters();
            JvmFormalParameter _parameter_1 = this._jvmTypesBuilder.toParameter(it, "diags", 
              this._jvmTypesBuilder.addArrayTypeDimension(this._typeReferenceBuilder.typeRef(String.class)));
            this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_1, _parameter_1);
          };
          // Returns the Boolean wrapper type rather than primitive boolean, as do the command and
          // paste methods below.
          final JvmOperation validationOp = this._jvmTypesBuilder.toMethod(container_1, "validateScreen", 
            this._typeReferenceBuilder.typeRef(Boolean.class), _function_3);
          EList<JvmMember> _members_1 = type.getMembers();
          this._jvmTypesBuilder.<JvmOperation>operator_add(_members_1, validationOp);
        }
        EObject _eContainer_2 = it.eContainer();
        if ((_eContainer_2 instanceof CommandActivation)) {
          final EObject commandContainer = it.eContainer();
          final CommandActivation container_2 = ((CommandActivation) commandContainer);
          // Takes the activation's position in the owning SmartScreen's activations list. The cast
          // requires the activation to sit directly in a SmartScreen.
          final int index = ((SmartScreen) container_2.eContainer()).getActivations().indexOf(container_2);
          final String operationName = (container_2.getCommand().getName() + "_");
          // Command name plus underscore plus index. For example, a command named save at position
          // 2 gives save_2. The index keeps names apart when the same command appears in several
          // activations.
          final String methodName = (operationName + Integer.valueOf(index));
          // Unlike the init and validation cases, the block itself is the source element. The
          // parameter order screen, selectedElement, helper is the order in which they are added
          // below.
          final JvmOperation method = this._jvmTypesBuilder.toMethod(it, methodName, this._typeReferenceBuilder.typeRef(Boolean.class), 
            ((JvmOperation it_1) -> {
              // The body is the command block, so its expressions can use screen, selectedElement
              // and helper by these names.
              this._jvmTypesBuilder.setBody(it_1, it);
              EList<JvmFormalParameter> _parameters = it_1.getParameters();
              JvmFormalParameter _parameter = this._jvmTypesBuilder.toParameter(it, "screen", this._typeReferenceBuilder.typeRef(Screen.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters, _parameter);
              EList<JvmFormalParameter> _parameters_1 = it_1.getParameters();
              JvmFormalParameter _parameter_1 = this._jvmTypesBuilder.toParameter(it, "selectedElement", this._typeReferenceBuilder.typeRef(Element.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_1, _parameter_1);
              EList<JvmFormalParameter> _parameters_2 = it_1.getParameters();
              JvmFormalParameter _parameter_2 = this._jvmTypesBuilder.toParameter(it, "helper", this._typeReferenceBuilder.typeRef(ISmartScreenInterpreterHelper.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_2, _parameter_2);
            }));
          EList<JvmMember> _members_2 = type.getMembers();
          this._jvmTypesBuilder.<JvmOperation>operator_add(_members_2, method);
        }
        EObject _eContainer_3 = it.eContainer();
        // headerTypes returns a Class array built from the block and has the same three parameters
        // as the command methods.
        if ((_eContainer_3 instanceof HeaderTypes)) {
          final String methodName_1 = "headerTypes";
          // The return type is Class with one array dimension added, so the block's last
          // expression must produce a Class array.
          final JvmOperation method_1 = this._jvmTypesBuilder.toMethod(it, methodName_1, 
            this._jvmTypesBuilder.addArrayTypeDimension(this._typeReferenceBuilder.typeRef(Class.class)), 
            ((JvmOperation it_1) -> {
              this._jvmTypesBuilder.setBody(it_1, it);
              EList<JvmFormalParameter> _parameters = it_1.getParameters();
              JvmFormalParameter _parameter = this._jvmTypesBuilder.toParameter(it, "screen", this._typeReferenceBuilder.typeRef(Screen.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters, _parameter);
              EList<JvmFormalParameter> _parameters_1 = it_1.getParameters();
              JvmFormalParameter _parameter_1 = this._jvmTypesBuilder.toParameter(it, "selectedElement", this._typeReferenceBuilder.typeRef(Element.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_1, _parameter_1);
              EList<JvmFormalParameter> _parameters_2 = it_1.getParameters();
              JvmFormalParameter _parameter_2 = this._jvmTypesBuilder.toParameter(it, "helper", this._typeReferenceBuilder.typeRef(ISmartScreenInterpreterHelper.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_2, _parameter_2);
            }));
          EList<JvmMember> _members_3 = type.getMembers();
          this._jvmTypesBuilder.<JvmOperation>operator_add(_members_3, method_1);
        }
        EObject _eContainer_4 = it.eContainer();
        // tableTypes mirrors headerTypes exactly; only the method name and the container type
        // differ.
        if ((_eContainer_4 instanceof TableTypes)) {
          final String methodName_2 = "tableTypes";
          final JvmOperation method_2 = this._jvmTypesBuilder.toMethod(it, methodName_2, 
            this._jvmTypesBuilder.addArrayTypeDimension(this._typeReferenceBuilder.typeRef(Class.class)), 
            ((JvmOperation it_1) -> {
              this._jvmTypesBuilder.setBody(it_1, it);
              EList<JvmFormalParameter> _parameters = it_1.getParameters();
              JvmFormalParameter _parameter = this._jvmTypesBuilder.toParameter(it, "screen", this._typeReferenceBuilder.typeRef(Screen.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters, _parameter);
              EList<JvmFormalParameter> _parameters_1 = it_1.getParameters();
              JvmFormalParameter _parameter_1 = this._jvmTypesBuilder.toParameter(it, "selectedElement", this._typeReferenceBuilder.typeRef(Element.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_1, _parameter_1);
              EList<JvmFormalParameter> _parameters_2 = it_1.getParameters();
              JvmFormalParameter _parameter_2 = this._jvmTypesBuilder.toParameter(it, "helper", this._typeReferenceBuilder.typeRef(ISmartScreenInterpreterHelper.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_2, _parameter_2);
            }));
          EList<JvmMember> _members_4 = type.getMembers();
          this._jvmTypesBuilder.<JvmOperation>operator_add(_members_4, method_2);
        }
        EObject _eContainer_5 = it.eContainer();
        // The paste case gets the copied elements as an Element array, placed before helper in the
        // parameter list.
        if ((_eContainer_5 instanceof PasteActivation)) {
          final String methodName_3 = "pasteActivation";
          final JvmOperation method_3 = this._jvmTypesBuilder.toMethod(it, methodName_3, this._typeReferenceBuilder.typeRef(Boolean.class), 
            ((JvmOperation it_1) -> {
              // The paste block's expressions resolve against four parameters: screen,
              // selectedElement, elementsFromClipboard and helper.
              this._jvmTypesBuilder.setBody(it_1, it);
              EList<JvmFormalParameter> _parameters = it_1.getParameters();
              JvmFormalParameter _parameter = this._jvmTypesBuilder.toParameter(it, "screen", this._typeReferenceBuilder.typeRef(Screen.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters, _parameter);
              EList<JvmFormalParameter> _parameters_1 = it_1.getParameters();
              JvmFormalParameter _parameter_1 = this._jvmTypesBuilder.toParameter(it, "selectedElement", this._typeReferenceBuilder.typeRef(Element.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_1, _parameter_1);
              EList<JvmFormalParameter> _parameters_2 = it_1.getParameters();
              JvmFormalParameter _parameter_2 = this._jvmTypesBuilder.toParameter(it, "elementsFromClipboard", 
                this._jvmTypesBuilder.addArrayTypeDimension(this._typeReferenceBuilder.typeRef(Element.class)));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_2, _parameter_2);
              EList<JvmFormalParameter> _parameters_3 = it_1.getParameters();
              JvmFormalParameter _parameter_3 = this._jvmTypesBuilder.toParameter(it, "helper", this._typeReferenceBuilder.typeRef(ISmartScreenInterpreterHelper.class));
              this._jvmTypesBuilder.<JvmFormalParameter>operator_add(_parameters_3, _parameter_3);
            }));
          EList<JvmMember> _members_5 = type.getMembers();
          this._jvmTypesBuilder.<JvmOperation>operator_add(_members_5, method_3);
        }
      };
      // eAllContents walks the whole model tree below e, and Iterators.filter keeps only
      // XBlockExpression instances. Methods are therefore added to the class in the order their
      // blocks occur in that traversal.
      IteratorExtensions.<XBlockExpression>forEach(Iterators.<XBlockExpression>filter(e.eAllContents(), XBlockExpression.class), _function_1);
    };
    // toClass creates the type and associates it with e as its source element. accept registers it
    // and takes _function as the initializer that adds the members.
    acceptor.<JvmGenericType>accept(this._jvmTypesBuilder.toClass(e, qfn), _function);
  }
  
  /**
   * Dispatch entry point called by the framework. It picks the _infer overload that matches the
   * runtime type of e.
   */
  @XbaseGenerated
  public void infer(final EObject e, final IJvmDeclaredTypeAcceptor acceptor, final boolean isPreIndexingPhase) {
    // SmartScreen models get the class-building logic above.
    if (e instanceof SmartScreen) {
      _infer((SmartScreen)e, acceptor, isPreIndexingPhase);
      return;
    } else if (e != null) {
      // Any other non-null object goes to the inherited _infer overload for EObject.
      _infer(e, acceptor, isPreIndexingPhase);
      return;
    } else {
      // Only a null e reaches here. The message lists all three arguments to show which
      // combination had no matching overload.
      throw new IllegalArgumentException("Unhandled parameter types: " +
        Arrays.<Object>asList(e, acceptor, isPreIndexingPhase).toString());
    }
  }
}
