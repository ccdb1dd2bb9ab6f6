/*
 * Turns screen source text into a Screen model and answers structural questions about lists of
 * model elements, used by the interpreter. The type checks all ask whether a given object is an
 * instance of an element's runtime class, so the passed object must be the same class as that
 * element or a subclass of it. The binding checks walk EMF containment trees with eAllContents,
 * which visits every descendant but not the root. They sort elements by whether their variable is
 * a table entry ("table") or not ("header").
 */
package de.dalrivex.screen.smartscreen.interpreter;

import de.dalrivex.screen.api.screen.ScreenFileManager;
import de.dalrivex.screen.model.core.Browser;
import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Chart;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ComboBox;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.DateInput;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.FileReferenceInput;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FreeTextInput;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Image;
import de.dalrivex.screen.model.core.ImageReferenceInput;
import de.dalrivex.screen.model.core.Input;
import de.dalrivex.screen.model.core.IntegerInput;
import de.dalrivex.screen.model.core.RealInput;
import de.dalrivex.screen.model.core.ReferenceInput;
import de.dalrivex.screen.model.core.TextAreaInput;
import de.dalrivex.screen.model.screen.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.InputOutput;

public class SmartScreenInterpreterHelper implements ISmartScreenInterpreterHelper {
  @Override
  public Screen parse(final String code) {
    try {
      final ScreenFileManager mgr = new ScreenFileManager();
      // The raw model comes back with grid layouts whose cells are not arranged yet, so every
      // GridLayout anywhere in the tree is arranged before the screen is returned.
      final Screen screen = mgr.readScreenFromString(code);
      final List<GridLayout> _allOfType = EcoreUtil2.<GridLayout>eAllOfType(screen, GridLayout.class);
      for (final GridLayout gl : _allOfType) {
        gl.arrangeCells();
      }
      return screen;
    } catch (Throwable _e) {
      // Any checked or unchecked failure from reading is rethrown unchanged, without being
      // wrapped, even though the method declares no exceptions.
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  @Override
  public Cell firstCell(final GridLayout gridLayout) {
    Cell cell = null;
    // Cells are arranged first so that index 0 reflects the current layout; a layout with no cells
    // makes get(0) throw IndexOutOfBoundsException.
    gridLayout.arrangeCells();
    final List<Cell> _cells = gridLayout.getCells();
    Cell _get = _cells.get(0);
    cell = _get;
    return cell;
  }
  
  @Override
  public Frame firstFrame(final Screen screen) {
    final List<Frame> _frames = screen.getFrames();
    return _frames.get(0);
  }
  
  @Override
  public Class<?>[] emptyClasses() {
    final Class<?>[] clazzes = new Class<?>[] {};
    return clazzes;
  }
  
  @Override
  public Class<?>[] allTypes() {
    // These 15 classes are the full set that allTypesExceptOf subtracts from.
    final Class<?>[] clazzes = new Class<?>[] { Browser.class, Button.class, Chart.class, CheckBox.class, ComboBox.class, DateInput.class, FreeTextInput.class, Image.class, Input.class, IntegerInput.class, RealInput.class, ReferenceInput.class, TextAreaInput.class, FileReferenceInput.class, ImageReferenceInput.class };
    return clazzes;
  }
  
  @Override
  public Class<?>[] allTypesExceptOf(final Class<?>[] clazzes) {
    // Arrays.asList gives a fixed-size list that rejects removeAll, so it is copied into an
    // ArrayList first. For example, passing {Button.class} returns the other 14 classes, and
    // classes not in allTypes are ignored.
    final List<Class<?>> types = new ArrayList<Class<?>>(Arrays.asList(this.allTypes()));
    types.removeAll(Arrays.asList(clazzes));
    return types.toArray(new Class<?>[0]);
  }
  
  /**
   * is at least one element of type "ElementContainer"
   */
  @Override
  public boolean isAtLeastOneElementContainers(final List<Element> elements) {
    // Only the listed elements themselves are tested, not their contents; an empty list gives
    // false.
    for (final Element element : elements) {
      if ((element instanceof ElementContainer)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * is the passed instance of the type of at least one element
   */
  @Override
  public boolean isAtLeastOneElementOfType(final List<Element> elements, final Object subTypeInstance) {
    if ((elements == null)) {
      return false;
    }
    final int size = elements.size();
    final boolean empty = (size == 0);
    if (empty) {
      return false;
    }
    for (final Element element : elements) {
      {
        // The runtime class of the element is the test, so the call returns true when
        // subTypeInstance is that class or a subclass of it. A null subTypeInstance never matches.
        final Class<? extends Element> clazz = element.getClass();
        final boolean instanceOf = clazz.isInstance(subTypeInstance);
        if (instanceOf) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * contained element of same type ?
   */
  @Override
  public boolean containsElementOfType(final List<Element> elements, final Object subTypeInstance) {
    if ((elements == null)) {
      return false;
    }
    final int size = elements.size();
    final boolean empty = (size == 0);
    if (empty) {
      return false;
    }
    for (final Element element : elements) {
      {
        // Unlike isAtLeastOneElementOfType, this checks only the descendants of each element and
        // never the listed elements themselves.
        final TreeIterator<EObject> iterator = element.eAllContents();
        while (iterator.hasNext()) {
          {
            EObject o = iterator.next();
            final Class<? extends EObject> clazz = o.getClass();
            final boolean instanceOf = clazz.isInstance(subTypeInstance);
            if (instanceOf) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * contained element of same type ?
   */
  @Override
  public boolean containsElementOfTypes(final List<Element> elements, final Object[] subTypeInstances) {
    if ((elements == null)) {
      return false;
    }
    final int size = elements.size();
    final boolean empty = (size == 0);
    if (empty) {
      return false;
    }
    for (final Element element : elements) {
      {
        final TreeIterator<EObject> iterator = element.eAllContents();
        while (iterator.hasNext()) {
          {
            EObject o = iterator.next();
            final Class<? extends EObject> clazz = o.getClass();
            // Returns true on the first descendant whose class matches any of the given instances;
            // an empty instance array always gives false.
            for (final Object instance : subTypeInstances) {
              boolean _isInstance = clazz.isInstance(instance);
              if (_isInstance) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * elements of same type ?
   */
  @Override
  public boolean areOfSameType(final List<Element> elements, final Object subTypeInstance) {
    if ((elements == null)) {
      return false;
    }
    final int size = elements.size();
    final boolean empty = (size == 0);
    if (empty) {
      return false;
    }
    // There is no early exit; one element whose class rejects subTypeInstance makes the result
    // false. Null or empty input is false, not vacuously true.
    boolean allSame = true;
    for (final Element element : elements) {
      {
        final Class<? extends Element> clazz = element.getClass();
        final boolean _instanceOf = clazz.isInstance(subTypeInstance);
        final boolean instanceOf = (!_instanceOf);
        if (instanceOf) {
          allSame = false;
        }
      }
    }
    return allSame;
  }
  
  /**
   * are the element and all its contained elements bound to header (or table) variables
   */
  public boolean hasConnectedElementOf(final Element parent, final boolean header) {
    // With header=true, an element bound to a table-entry variable fails; with header=false, one
    // bound to a non-table variable fails. Elements that are not connected, or have no variable,
    // pass this step.
    boolean _isTableEntry = false;
    if (((parent instanceof ConnectedElement) && (((ConnectedElement)parent).getVariable() != null))) {
      ConnectedElement _connectedElement = ((ConnectedElement)parent);
      _isTableEntry = _connectedElement.getVariable().isTableEntry();
      if ((header == _isTableEntry)) {
        return false;
      }
    }
    // Every descendant Element is checked recursively with the same flag, and the first failing
    // one ends the walk with false.
    final TreeIterator<EObject> allElements = parent.eAllContents();
    while (allElements.hasNext()) {
      {
        EObject e = allElements.next();
        if ((e instanceof Element)) {
          final boolean hasConnectedElementOfType = this.hasConnectedElementOf(((Element)e), header);
          final boolean notHasConnectedElementOfType = (!hasConnectedElementOfType);
          if (notHasConnectedElementOfType) {
            return false;
          }
        }
      }
    }
    return true;
  }
  
  /**
   * are all passed elements "header connected elements"
   */
  @Override
  public boolean hasOnlyHeaderConnectedElements(final List<Element> elements) {
    // The flag true requires all elements and their descendants to be header-bound or unbound. An
    // empty list returns true.
    for (final Element e : elements) {
      {
        final boolean hasConnectedElementOf = this.hasConnectedElementOf(e, true);
        final boolean notHasConnectedElementOf = (!hasConnectedElementOf);
        if (notHasConnectedElementOf) {
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * are all passed elements "table connected elements"
   */
  @Override
  public boolean hasOnlyTableConnectedElements(final List<Element> elements) {
    for (final Element e : elements) {
      {
        // Same walk as the header case but with the flag false, so any bound variable met must be
        // a table entry. An empty list returns true.
        final boolean hasConnectedElementOf = this.hasConnectedElementOf(e, false);
        final boolean notHasConnectedElementOf = (!hasConnectedElementOf);
        if (notHasConnectedElementOf) {
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * are the passed elements just within a table
   */
  @Override
  public boolean hasOnlyTableConnectedElementsSingleLevel(final List<Element> elements) {
    // Only the listed elements are checked, with no descent. Any element that is not a
    // ConnectedElement fails, and so does any whose variable is not a table entry.
    for (final Element e : elements) {
      if ((e instanceof ConnectedElement)) {
        final ConnectedElement ce = ((ConnectedElement)e);
        final boolean tableEntry = ce.getVariable().isTableEntry();
        final boolean notTableEntry = (!tableEntry);
        if (notTableEntry) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public void dumpMessage(final Object o) {
    // Writes the object's string form to standard output.
    InputOutput.<Object>println(o);
  }
  
  @Override
  public boolean hasOnlyHeaderConnectedElementsOrTable(final List<Element> elements) {
    // If the header-only check fails, the list still passes when every element's table-bound
    // descendants sit directly inside columns.
    final boolean onlyHeader = this.hasOnlyHeaderConnectedElements(elements);
    if (onlyHeader) {
      return true;
    }
    for (final Element e : elements) {
      {
        final boolean parentTable = this.isParentTable(e);
        final boolean notParentTable = (!parentTable);
        if (notParentTable) {
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * is each connected element parent a table?
   */
  public boolean isParentTable(final Element e) {
    // The element itself is not inspected, only its descendants; an element with no table-entry
    // bindings passes.
    final TreeIterator<EObject> iterator = e.eAllContents();
    while (iterator.hasNext()) {
      {
        EObject o = iterator.next();
        // Descendants that are not connected, have no variable, or are bound to a non-table
        // variable are skipped.
        if (((!(o instanceof ConnectedElement)) || (((ConnectedElement) o).getVariable() == null) || (!((ConnectedElement) o).getVariable().isTableEntry())))
        	continue;
        EObject _eContainer = ((ConnectedElement)o).eContainer();
        // A table-entry binding passes only when its immediate container is a Column; being nested
        // deeper inside a column is not enough.
        boolean _isColumn = (_eContainer instanceof Column);
        boolean _not_1 = (!_isColumn);
        if (_not_1) {
          return false;
        }
      }
    }
    return true;
  }
}
