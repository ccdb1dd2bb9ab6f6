/*
 * Builds a plain-text dump of the open screen editor for debugging and shows it in a resizable
 * modal dialog. perform collects three trees into one StringBuilder, in this order: the model
 * frame with its nested grid and notebook layouts, the edit part tree under the viewer's root, and
 * the draw2d figures under the content pane of each top-level graphical edit part. Each recursive
 * dump method appends one line per node and passes a deeper indent, adding "| " per level, so
 * nesting shows in the text. DumpDialog only displays the finished string.
 */
package de.dalrivex.screen.editor.internal.handler.test;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.figure.impl.CellFigure;
import de.dalrivex.screen.editor.internal.figure.impl.ColumnFigure;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.Layouter;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class DebugHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
    if (screenEditorAccess == null) {
      return null;
    }
    // The editor must adapt to its Frame model; without one, no dialog is shown.
    Frame frame = (Frame) screenEditorAccess.getAdapter(Frame.class);
    if (frame == null) {
      return null;
    }
    StringBuilder output = new StringBuilder();
    // FRAME
    dumpFrame(frame, "", output); //$NON-NLS-1$

    GraphicalViewer graphicalViewer = (GraphicalViewer) screenEditorAccess.getAdapter(GraphicalViewer.class);
    RootEditPart rootEditPart = graphicalViewer.getRootEditPart();
    // EP's
    dumpEPs(rootEditPart.getChildren(), "", output); //$NON-NLS-1$
    // Figures
    for (int i = 0; i < rootEditPart.getChildren().size(); i++) {
      EditPart ep = (EditPart) rootEditPart.getChildren().get(i);
      if (ep instanceof AbstractGraphicalEditPart) {
        AbstractGraphicalEditPart aep = (AbstractGraphicalEditPart) ep;
        dumpFigures(aep.getContentPane(), "", output); //$NON-NLS-1$
      }
    }

    DumpDialog dialog = new DumpDialog(HandlerUtil.getActiveShell(event), output.toString());
    dialog.open();
    return null;
  }

  /**
   * A non-static inner class; it keeps the text it was given and builds its whole UI in
   * createDialogArea.
   */
  public class DumpDialog extends TitleAreaDialog {
    private String textOutput;

    public DumpDialog(Shell parentShell, String textOutput) {
      super(parentShell);
      this.textOutput = textOutput;
      // RESIZE and application modality are added to the trim, so a long dump can be enlarged
      // while the rest of the application waits.
      setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE | getDefaultOrientation());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
      Composite root = new Composite(parent, SWT.NONE);
      GridLayoutFactory.fillDefaults().applyTo(root);
      GridDataFactory.fillDefaults().grab(true, true).applyTo(root);

      // Only vertical scrolling is requested, without the WRAP style, so long lines are neither
      // wrapped nor given a horizontal scroll bar.
      StyledText text = new StyledText(root, SWT.V_SCROLL);
      GridDataFactory.fillDefaults().grab(true, true).applyTo(text);
      text.setText(textOutput);
      // One style range covers the whole text, so the entire dump is shown bold in the JFace text
      // font; empty output gives a range of length 0.
      StyleRange style1 = new StyleRange();
      style1.start = 0;
      style1.length = textOutput.length();
      style1.fontStyle = SWT.BOLD;
      Font font = JFaceResources.getFont(JFaceResources.TEXT_FONT);
      style1.font = font;

      text.setStyleRange(style1);

      setMessage(Messages.handler_test_debug_dump_message);
      setTitle(Messages.handler_test_debug_dump_title);

      return root;
    }

  }



  /**
   * Appends the given figure, its parent's layout information and its children.
   * 
   * @param figure
   * @param indent
   * @param output
   */
  private void dumpFigures(IFigure figure, String indent, StringBuilder output) {

    // The checks run in this order: a CellFigure is named by its class, a Label by its text, a
    // ColumnFigure by its label only, and any other figure by its class name.
    if (figure instanceof CellFigure) {
      output.append(indent).append(figure.getClass().getSimpleName()).append("\n"); //$NON-NLS-1$
    } else if (figure instanceof Label) {
      Label l = (Label) figure;
      output.append(indent).append(l.getText()).append("\n"); //$NON-NLS-1$
    } else if (figure instanceof ColumnFigure) {
      // only the column label, no children
      output.append(indent).append(((Label) figure.getChildren().get(0)).getText().trim()).append("\n"); //$NON-NLS-1$
      // Returning here skips both the layout lines and the children; the cast requires the column
      // figure's first child to be a Label.
      return;
    } else {
      output.append(indent).append(figure.getClass().getSimpleName()).append("\n"); //$NON-NLS-1$
    }
    // Layout information comes from the parent's layout manager, so it shows how this figure is
    // placed. The instanceof checks are not chained with else, so a manager that matches more than
    // one prints one line per match.
    LayoutManager lm = figure.getParent().getLayoutManager();
    if (lm != null) {
      if (lm instanceof GridLayout) {
        output.append(indent).append(" GridLayout").append("\n"); //$NON-NLS-1$
      }
      if (lm instanceof BorderLayout) {
        output.append(indent).append(" BorderLayout").append("\n"); //$NON-NLS-1$
      }
      if (lm instanceof FlowLayout) {
        output.append(indent).append(" FlowLayout").append("\n"); //$NON-NLS-1$
      }
      if (lm instanceof ToolbarLayout) {
        output.append(indent).append(" ToolbarLayout").append("\n"); //$NON-NLS-1$
      }
      // Only GridData constraints are printed, through their toString; other constraint types add
      // nothing.
      Object constraint = lm.getConstraint(figure);
      if (constraint instanceof GridData) {
        GridData gd = (GridData) constraint;
        output.append(indent).append(" ").append(gd.toString()).append("\n"); //$NON-NLS-1$
      }
    }
    List fgs = figure.getChildren();
    for (int i = 0; i < fgs.size(); i++) {
      IFigure f = (IFigure) fgs.get(i);
      // Each level adds one "| ", so a top-level figure has no prefix, its child gets "| " and a
      // grandchild gets "| | ".
      dumpFigures(f, indent + "| ", output); //$NON-NLS-1$
    }


  }

  /**
   * Appends the edit part tree.
   * 
   * @param eps
   * @param indent
   * @param output
   */
  private void dumpEPs(List eps, String indent, StringBuilder output) {
    // Depth-first in pre-order: each edit part's class name is written before its children, which
    // are indented one level deeper.
    for (int i = 0; i < eps.size(); i++) {
      EditPart ep = (EditPart) eps.get(i);
      output.append(indent).append(ep.getClass().getSimpleName()).append("\n"); //$NON-NLS-1$
      dumpEPs(ep.getChildren(), indent + "| ", output); //$NON-NLS-1$
    }

  }


  /**
   * Appends the frame and its layout.
   * 
   * @param frame
   * @param indent
   * @param output
   */
  private void dumpFrame(Frame frame, String indent, StringBuilder output) {
    // Only sub frames write a header line with their index; any other frame adds no line of its
    // own, but its layout is still indented one level.
    if (frame.getFrameType() == FrameType.SUB) {
      output.append(indent).append("subframe id: ").append(frame.getIndex()).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    dumpLayout(frame.getLayout(), indent + "| ", output);
  }

  /**
   * Appends a grid or notebook layout with its content.
   * 
   * @param layout
   * @param indent
   * @param output
   */
  private void dumpLayout(Layouter layout, String indent, StringBuilder output) {
    // The full name is needed because draw2d's GridLayout is imported. The spacing is printed
    // first, then the meta infos and then the cells, each one level deeper.
    if (layout instanceof de.dalrivex.screen.model.core.GridLayout) {
      de.dalrivex.screen.model.core.GridLayout gl = (de.dalrivex.screen.model.core.GridLayout) layout;
      output.append(indent).append("Grid Layout: spacing=").append(gl.getSpacing().getLiteral()).append("\n"); //$NON-NLS-1$
      dumpMetaInfo(gl.getMetaInfo(), indent + "| ", output); //$NON-NLS-1$
      dumpCells(gl.getCells(), indent + "| ", output); //$NON-NLS-1$
    }
    if (layout instanceof NotebookLayout) {
      NotebookLayout nl = (NotebookLayout) layout;
      // Prints the page count, e.g. pages=3, followed by one entry for each pane.
      output.append(indent).append("Notebook Layout: pages=").append(nl.getNotebookPanes().size()).append("\n"); //$NON-NLS-1$
      dumpNotebookPanes(nl.getNotebookPanes(), indent + "| ", output); //$NON-NLS-1$
    }
  }

  /**
   * Appends the notebook panes and their elements.
   * 
   * @param panes
   * @param indent
   * @param output
   */
  private void dumpNotebookPanes(List<NotebookPane> panes, String indent, StringBuilder output) {
    for (int i = 0; i < panes.size(); i++) {
      NotebookPane pane = panes.get(i);
      // Each pane line shows the displayed value of the pane's label and its key, followed by the
      // layouts nested in the pane.
      output.append(indent).append("Notebook Pane: message=").append(pane.getLabel().getLabelValue()).append(", msgid=") //$NON-NLS-1$ //$NON-NLS-2$
          .append(pane.getLabel().getKey()).append("\n"); //$NON-NLS-1$
      dumpElements(pane.getElements(), indent + "| ", output); //$NON-NLS-1$
    }
  }

  /**
   * Appends the cells and their elements.
   * 
   * @param cells
   * @param indent
   * @param output
   */
  private void dumpCells(List<Cell> cells, String indent, StringBuilder output) {
    for (int i = 0; i < cells.size(); i++) {
      Cell cell = cells.get(i);
      // Prints grid position and spans, e.g. "cell: col=1, colspan=2, row=0, rowspan=1", then the
      // layouts nested in the cell.
      output.append(indent).append("cell: col=").append(cell.getColumn()).append(", colspan=").append(cell.getColumnSpan()) //$NON-NLS-1$ //$NON-NLS-2$
          .append(", row=").append(cell.getRow()).append(", rowspan=").append(cell.getRowSpan()).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
      dumpElements(cell.getElements(), indent + "| ", output); //$NON-NLS-1$
    }
  }

  /**
   * Appends the layouts among the given elements.
   * 
   * @param elements
   * @param indent
   * @param output
   */
  private void dumpElements(List<Element> elements, String indent, StringBuilder output) {
    for (int i = 0; i < elements.size(); i++) {
      Element element = elements.get(i);
      // Only elements that are Layouters themselves are followed, so other elements are skipped
      // and only the nesting of layouts appears. The indent grows twice per step, once in the
      // caller and once here: a cell at "| | " puts its nested layout at "| | | | ".
      if (element instanceof Layouter) {
        Layouter layouter = (Layouter) element;
        dumpLayout(layouter, indent + "| ", output); //$NON-NLS-1$
      }
    }
  }

  /**
   * Appends the meta infos.
   * 
   * @param mis
   * @param indent
   * @param output
   */
  private void dumpMetaInfo(List<MetaInfo> mis, String indent, StringBuilder output) {
    for (int i = 0; i < mis.size(); i++) {
      MetaInfo mi = mis.get(i);
      // Axis, insets and stretch are enum-like values printed as their literal; the location is
      // appended as returned.
      output.append(indent).append("metainfo: loc=").append(mi.getLocation()) //$NON-NLS-1$
          .append(", axis=").append(mi.getAxis().getLiteral()) //$NON-NLS-1$
          .append(", inset=").append(mi.getInsets().getLiteral()) //$NON-NLS-1$
          .append(", stretch=").append(mi.getStretch().getLiteral()).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }
}
