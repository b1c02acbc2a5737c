/*
 * Holds an edit request that Jackson writes as JSON. The test leaves model unset, so the NON_NULL
 * mapper drops that key.
 */
package com.caltemex.api.pojo.edit;

/**
 * Request to edit an input by an instruction.
 */
public class EditRequest {
    String model;
    String input;
    String instruction;
    /**
     * A primitive is never null, so n is always written, as 0 if it was never set. The test sets 2
     * and gets two choices.
     */
    int n;

    public String getModel() {
        return this.model;
    }

    public String getInput() {
        return this.input;
    }

    public String getInstruction() {
        return this.instruction;
    }

    public int getN() {
        return this.n;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setInput(final String input) {
        this.input = input;
    }

    public void setInstruction(final String instruction) {
        this.instruction = instruction;
    }

    public void setN(final int n) {
        this.n = n;
    }
}
