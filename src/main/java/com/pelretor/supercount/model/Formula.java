package com.pelretor.supercount.model;

/**
 * One question of a preset drill: a op b, with op one of + - × ÷. The producers in
 * CountActivity build divisions as (a*b) ÷ b, so the quotient is always exact.
 */
public class Formula {
    private int a;
    private int b;
    private char op;

    public Formula(int a, int b, char op) {
        this.a = a;
        this.b = b;
        this.op = op;
    }

    /**
     * The question as shown on screen, ending in "=", e.g. "12+7=".
     */
    public String getFormula() {
        return a + String.valueOf(op) + b + "=";
    }

    /**
     * The preview text shown once the last question is on screen: no question follows it.
     */
    public String getFormula(int i) {
        return "已是最后一题";
    }

    public int getResult() {
        switch (op) {
            case '+':
                return a + b;
            case '-':
                return a - b;
            case '×':
                return a * b;
            case '÷':
                return a / b;
            default:
                throw new IllegalArgumentException("未知运算符：" + op);
        }
    }
}
