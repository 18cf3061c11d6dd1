/*
 * Keeps the sheet's current ActionBlock list as its single state and renders it flattened into one
 * ItemsAdapter. Taps arrive from the view holders at onItemClick, which finds the row's block,
 * builds a changed copy of that block's rows and hands the whole new list to publish. publish
 * stores the list, lets the list transform replace it, and redraws. attachView must run before
 * picker rows can open, because it supplies the context and the host that launches the picker; the
 * host then has to pass its result to onActivityResult, which finishes the change through
 * replaceItem.
 */
package app.actionsheet2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.actionsheet.ActionSheetDividerItem;
import app.actionsheet.ActionSheetMultiSelectItem;
import app.actionsheet.ActionSheetPickerItem;
import app.actionsheet.ActionSheetPickerViewHolder;
import app.actionsheet.ActionSheetSectionItem;
import app.actionsheet.ActionSheetSectionViewHolder;
import app.actionsheet.ActionSheetSelectionItem;
import app.actionsheet.CheckBoxViewHolder;
import app.actionsheet.DividerViewHolder;
import app.actionsheet.MenuItem2;
import app.actionsheet.SelectableMenuItem;
import app.ui.binding.ActionSheetPickerBinding;
import app.ui.binding.ActionSheetSectionBinding;
import app.ui.binding.DividerBinding;
import app.ui.binding.MultiSelectItemBinding;
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock;
import filterui.StartForResultInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mellevan.SelectableItem;
import recycler.BaseViewHolder;
import recycler.ItemsAdapter;
import recycler.ViewHolderFactory;

/**
 * Shows a list of ActionBlocks (each block's section header and rows, a divider between blocks)
 * and applies the user's changes: a tap selects a row (one row per block, or toggles it in a
 * MultiSelect block, keeping at least its minimum selected), a picker row opens its picker screen
 * and takes the picked items back. Every change goes to the list transform; a list it returns
 * replaces the blocks.
 */
public class ActionSheetPresenter {
    /**
     * Request code of the picker launch; onActivityResult handles only results that carry it.
     */
    static final int REQUEST_PICKER = 0x5e1;

    /**
     * Dimension resource for the bottom padding of dividers between blocks; 0 means no resource,
     * giving a padding of 0.
     */
    private final int fallbackDividerBottomMarginRes;
    /**
     * Handed unchanged to every divider item; may be null.
     */
    private final Integer dividerStartMarginRes;
    private final ItemsAdapter adapter;
    /**
     * The blocks as last published; null until setBlocks, and while null nothing is shown and taps
     * are ignored.
     */
    private List<ActionBlock> blocks;
    /**
     * Gets every list changed by a tap; if it returns a List, that list replaces the change, so it
     * can adjust the result. Any other return value, such as Unit, is ignored.
     */
    private Function1<? super List<ActionBlock>, ?> listTransform;
    /**
     * Set only by attachView, together with host; both are needed to launch a picker and to
     * resolve the divider padding.
     */
    private Context context;
    private StartForResultInterface host;
    /**
     * Block id and row of the picker whose screen is open, held from the launch in onItemClick
     * until the result reaches onActivityResult.
     */
    private Integer pickerBlockId;
    private ActionSheetPickerItem pendingPicker;

    public ActionSheetPresenter() {
        this(0, null);
    }

    public ActionSheetPresenter(int fallbackDividerBottomMarginRes, Integer dividerStartMarginRes) {
        this.fallbackDividerBottomMarginRes = fallbackDividerBottomMarginRes;
        this.dividerStartMarginRes = dividerStartMarginRes;
        // Each row class gets its own view holder. The holders of tappable rows (check boxes,
        // pickers, selectors, switches) report taps to onItemClick, while section headers and
        // dividers take none.
        adapter = new ItemsAdapter.Builder()
            .addFactory(new ViewHolderFactory(ActionSheetSectionItem.class) {
                @Override
                public BaseViewHolder create(ViewGroup parent) {
                    return new ActionSheetSectionViewHolder(ActionSheetSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                }
            })
            .addFactory(new ViewHolderFactory(ActionSheetMultiSelectItem.class) {
                @Override
                public BaseViewHolder create(ViewGroup parent) {
                    return new CheckBoxViewHolder(MultiSelectItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), ActionSheetPresenter.this::onItemClick);
                }
            })
            .addFactory(new ViewHolderFactory(ActionSheetPickerItem.class) {
                @Override
                public BaseViewHolder create(ViewGroup parent) {
                    return new ActionSheetPickerViewHolder(ActionSheetPickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), ActionSheetPresenter.this::onItemClick);
                }
            })
            .addFactory(new ViewHolderFactory(app.actionsheet.ActionSheetSelectorItem.class) {
                @Override
                public BaseViewHolder create(ViewGroup parent) {
                    return new app.actionsheet.ActionSheetMultiSelectViewHolder(app.ui.binding.ActionSheetSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), ActionSheetPresenter.this::onItemClick);
                }
            })
            .addFactory(new ViewHolderFactory(app.actionsheet.ActionSheetSwitchItem.class) {
                @Override
                public BaseViewHolder create(ViewGroup parent) {
                    return new app.actionsheet.SwitchItemViewHolder(app.ui.binding.ActionSheetSwitchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), ActionSheetPresenter.this::onItemClick);
                }
            })
            .addFactory(new ViewHolderFactory(ActionSheetDividerItem.class) {
                @Override
                public BaseViewHolder create(ViewGroup parent) {
                    return new DividerViewHolder(DividerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                }
            })
            .build();
    }

    public List<ActionBlock> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<ActionBlock> blocks) {
        // Replaces the blocks directly, without calling the list transform, which only sees
        // changes made by taps.
        this.blocks = blocks;
        showBlocks();
    }

    public Function1<? super List<ActionBlock>, ?> getListTransform() {
        return listTransform;
    }

    public void setListTransform(Function1<? super List<ActionBlock>, ?> listTransform) {
        // Only later changes made through publish pass through it; setting it does not redraw.
        this.listTransform = listTransform;
    }

    public ItemsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Can be called again, for example for a new view. The redraw here picks up the divider
     * padding now that a context is known, and a null recyclerView leaves the adapter unattached.
     */
    public void attachView(Context context, RecyclerView recyclerView, StartForResultInterface host) {
        this.context = context;
        this.host = host;
        if (recyclerView != null) recyclerView.setAdapter(adapter);
        showBlocks();
    }

    /** Takes a picker screen's result (the chosen ones of its "selected_items") into the picker row that opened it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, or with no picker pending, return false so the host can
        // handle them itself.
        if (requestCode != REQUEST_PICKER || pendingPicker == null) return false;
        ActionSheetPickerItem picker = pendingPicker;
        // Cleared before the result is checked, so a cancelled or empty result also ends the
        // pending state; such results still return true.
        pendingPicker = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<SelectableItem> picked = data.getParcelableArrayListExtra("selected_items");
            if (picked != null) {
                // Example: three items returned with only the second flagged as selected leave a
                // one-item list for the row.
                picked.removeIf(item -> !item.isSelected());
                // The copy keeps every other field of the picker. replaceItem finds the old row by
                // class and id, so it must still be in the block that opened the picker.
                replaceItem(pickerBlockId, picker, picker.copy(picker.getItemId(), picker.getTitle(), picker.getEmptyItemsText(),
                    picker.getDisabledItemsText(), picked, picker.getEnabled(), picker.getPickerActivityClass(), picker.getIconRes(),
                    picker.getVisible(), picker.getChangeIndicatorEnabled()));
            }
        }
        return true;
    }

    private Unit onItemClick(MenuItem2 item) {
        ActionBlock block = blockOf(item);
        // Rows no longer found in the current blocks, and disabled rows, are ignored.
        if (block == null || !item.getEnabled()) return Unit.INSTANCE;
        if (item instanceof ActionSheetPickerItem) {
            ActionSheetPickerItem picker = (ActionSheetPickerItem) item;
            // Without attachView no picker can start, so the tap is dropped.
            if (host == null || context == null) return Unit.INSTANCE;
            pickerBlockId = block.getId();
            pendingPicker = picker;
            // The row's current selection goes out as "preselected_items", so the picker screen
            // opens with it.
            host.startActivityForResult(new Intent(context, picker.getPickerActivityClass())
                .putParcelableArrayListExtra("preselected_items", new ArrayList<>(picker.getSelectedItems())), REQUEST_PICKER);
        } else if (item instanceof SelectableMenuItem) {
            select(block, (SelectableMenuItem) item);
        } else if (item instanceof app.actionsheet.ActionSheetSwitchItem) {
            app.actionsheet.ActionSheetSwitchItem row = (app.actionsheet.ActionSheetSwitchItem) item;
            // A switch row toggles by being replaced with a copy whose checked state is inverted.
            replaceItem(block.getId(), row, row.copy(row.getItemId(), row.getTitle(), row.getDescription(),
                !row.isSwitchChecked(), row.getEnabled(), row.getIconRes(), row.isSelectable()));
        }
        return Unit.INSTANCE;
    }

    private void select(ActionBlock block, SelectableMenuItem clicked) {
        boolean multi = block.getSelectionDefinition() instanceof ActionSheetSelectionItem.MultiSelect;
        List<MenuItem2> items = new ArrayList<>();
        if (multi) {
            Integer min = ((ActionSheetSelectionItem.MultiSelect) block.getSelectionDefinition()).getMinSelectableItems();
            // A tap that would deselect is refused once the block has min or fewer selected.
            // Example: with min 1 and one row selected, tapping it does nothing; with two
            // selected, one can be cleared, leaving 1.
            if (clicked.getSelected() && min != null && block.getSelectedItems().size() <= min) return;
            // Only the clicked row flips; the others keep their state.
            for (MenuItem2 item : block.getItems()) items.add(sameItem(item, clicked) ? clicked.withSelected(!clicked.getSelected()) : item);
        } else {
            // In a single-choice block, tapping the row that is already selected changes nothing.
            if (clicked.getSelected()) return;
            for (MenuItem2 item : block.getItems()) {
                // Every selectable row is set to selected exactly when it is the clicked one, so
                // the previous choice clears; other rows pass through unchanged.
                items.add(item instanceof SelectableMenuItem ? ((SelectableMenuItem) item).withSelected(sameItem(item, clicked)) : item);
            }
        }
        publish(replaceBlock(block, items));
    }

    private void replaceItem(Integer blockId, MenuItem2 old, MenuItem2 replacement) {
        if (blocks == null) return;
        for (ActionBlock block : blocks) {
            // A null blockId matches no block, so nothing changes. Only the first block with that
            // id is rewritten.
            if (blockId == null || block.getId() != blockId) continue;
            List<MenuItem2> items = new ArrayList<>();
            for (MenuItem2 item : block.getItems()) items.add(sameItem(item, old) ? replacement : item);
            publish(replaceBlock(block, items));
            return;
        }
    }

    /**
     * Matches by identity, so block must be the instance held in the current blocks, as both
     * callers provide. Any other block leaves the list unchanged.
     */
    private List<ActionBlock> replaceBlock(ActionBlock block, List<MenuItem2> items) {
        List<ActionBlock> changed = new ArrayList<>();
        for (ActionBlock b : blocks) {
            changed.add(b == block ? b.copy(b.getId(), b.getTitle(), b.getDescription(), items, b.getSelectionDefinition(), b.getEnabled()) : b);
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void publish(List<ActionBlock> changed) {
        // Stored before the transform runs, so a non-List return leaves this changed list in
        // place.
        blocks = changed;
        if (listTransform != null) {
            Object transformed = listTransform.invoke(changed);
            if (transformed instanceof List) blocks = (List<ActionBlock>) transformed;
        }
        showBlocks();
    }

    /**
     * Returns the first block whose rows contain the item by class and id.
     */
    private ActionBlock blockOf(MenuItem2 item) {
        if (blocks == null) return null;
        for (ActionBlock block : blocks) {
            for (MenuItem2 candidate : block.getItems()) if (sameItem(candidate, item)) return block;
        }
        return null;
    }

    private static boolean sameItem(MenuItem2 a, MenuItem2 b) {
        // Rows match by class plus item id, not by equality, so a copy with changed selection or
        // switch state still matches its original; two null ids match.
        return a.getClass() == b.getClass() && java.util.Objects.equals(a.getItemId(), b.getItemId());
    }

    private void showBlocks() {
        List<MenuItem2> rows = new ArrayList<>();
        if (blocks != null) {
            // Resolved on every redraw; 0 when there is no context yet or no resource was given.
            int bottomPadding = context != null && fallbackDividerBottomMarginRes != 0
                ? context.getResources().getDimensionPixelSize(fallbackDividerBottomMarginRes) : 0;
            for (int i = 0; i < blocks.size(); i++) {
                // Dividers go only between blocks: three blocks give two dividers and none at the
                // top.
                if (i > 0) rows.add(new ActionSheetDividerItem(bottomPadding, dividerStartMarginRes, true));
                rows.addAll(blocks.get(i).generateActionSheetItems());
            }
        }
        // The first lambda tells the adapter which rows are the same item (class and id), the
        // second whether that item's content changed (full equality).
        adapter.updateItems(rows, (a, b) -> a.getClass() == b.getClass() && java.util.Objects.equals(a.getItemId(), b.getItemId()),
            (a, b) -> a.equals(b));
    }
}
