/*
 * Touch handler for the notification preview grid. ACTION_DOWN picks the cell under the finger and
 * shows the floating drag view, and ACTION_MOVE moves that view and records the target cell.
 * ACTION_UP then either swaps the two entries, refreshes the notification and reloads the grid, or
 * falls back to an item click. All drag state (offsets, the dragging flag, the from and to cells)
 * lives on Activity_Main and is shared across the events of one gesture.
 */
package com.synera.quicknotification;

import android.view.MotionEvent;
import android.view.View;

// Drag-and-drop reordering on the preview grid of 4 columns and 3 rows
class GridTouchListener implements View.OnTouchListener {
    final Activity_Main mainContext;
    /**
     * Grid size and cell size in pixels; the cell size turns a touch offset into a column and row.
     */
    final int noticeGridW;
    final int noticeGridH;
    final int noticeGridCellW;
    final int noticeGridCellH;

    GridTouchListener(Activity_Main activityContext, int gridWidth, int gridHeight, int cellWidth, int cellHeight) {
        mainContext = activityContext;
        noticeGridW = gridWidth;
        noticeGridH = gridHeight;
        noticeGridCellW = cellWidth;
        noticeGridCellH = cellHeight;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        float touchX = motion.getX();
        float touchY = motion.getY();

        // Each axis is copied to the drag offset only while it is strictly inside the grid, so a
        // finger past an edge keeps the last inside value; with a 400-pixel-wide grid, x = 450
        // leaves dragOffsetX unchanged.
        if (!(((touchX <= 0) || (touchX >= noticeGridW)) && ((touchY <= 0) || (touchY >= noticeGridH)))) {
            if (touchX > 0 && touchX < noticeGridW)
                mainContext.dragOffsetX = touchX;
            if (touchY > 0 && touchY < noticeGridH)
                mainContext.dragOffsetY = touchY;
        }
        switch (motion.getAction()) {
            case MotionEvent.ACTION_UP:
                // dragging was set on ACTION_DOWN; false means the gesture began on an undraggable
                // cell.
                if (!mainContext.dragging)
                    return false;

                mainContext.dragItemRoot.setVisibility(View.GONE);
                mainContext.dragSelectedView.setVisibility(View.GONE);

                // A -99 in either cell, or a drop on the start cell, counts as a tap and is passed
                // on as a click of the start cell.
                if ((mainContext.dragFromCell == -99) || (mainContext.dragToCell == -99)
                        || (mainContext.dragFromCell == mainContext.dragToCell)) {
                    Activity_Main.previewGrid.performItemClick(
                            Activity_Main.previewGrid.getAdapter().getView(mainContext.dragFromCell, null, null), mainContext.dragFromCell,
                            Activity_Main.previewGrid.getAdapter().getItemId(mainContext.dragFromCell));
                    return false;
                }

                // The swap is applied before the notification is refreshed and noticeItems
                // is reloaded.
                App_Application.swapItems(mainContext.dragFromCell, mainContext.dragToCell);
                App_Application.refreshNotification(App_Application.appContext);
                Activity_Main.reloadItems();
                return false;
            case MotionEvent.ACTION_DOWN:
                // The cell is the column plus the row times four: offsets (250, 170) with 100 by
                // 80 cells give column 2 and row 2, which is cell 10.
                int selectedCell = (int) (mainContext.dragOffsetX / noticeGridCellW) + (int) (mainContext.dragOffsetY / noticeGridCellH) * 4;

                // Cells with itemType 0 cannot be dragged. dragging false makes MOVE and UP skip
                // this gesture.
                if (Activity_Main.noticeItems.get(selectedCell).itemType == 0) {
                    mainContext.dragging = false;
                    return false;
                }

                mainContext.dragging = true;

                // -99 in dragToCell means no target yet, until a MOVE records one.
                mainContext.dragToCell = -99;
                mainContext.dragFromCell = selectedCell;
                mainContext.refreshDragItem(selectedCell);
                // The floating copy sits half a cell left of the finger and one cell above it; the
                // same example gives (200, 90).
                mainContext.placeDragItem((int) (mainContext.dragOffsetX - noticeGridCellW / 2), (int) (mainContext.dragOffsetY - noticeGridCellH));
                // Returning true claims the gesture, so the following MOVE and UP events reach
                // this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mainContext.dragging)
                    return false;

                mainContext.placeDragItem((int) (mainContext.dragOffsetX - noticeGridCellW / 2), (int) (mainContext.dragOffsetY - noticeGridCellH));

                int cellOnDragX = (int) (mainContext.dragOffsetX / noticeGridCellW);
                int cellOnDragY = (int) (mainContext.dragOffsetY / noticeGridCellH);

                // dragToCell is stored before the range check below.
                mainContext.dragToCell = cellOnDragX + cellOnDragY * 4;

                if ((cellOnDragX < 0) || (cellOnDragX > 3) || (cellOnDragY < 0) || (cellOnDragY > 2))
                    return false;

                // The highlight snaps to the top-left pixel of the cell under the finger.
                mainContext.placeSelectedItem(cellOnDragX * noticeGridCellW, cellOnDragY * noticeGridCellH);
                return false;
            default:
                return false;
        }
    }
}
